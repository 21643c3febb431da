package unnamed;

class MoveEffect extends Interpolator {

    @Override
    public void update() {

        ((CategoryScreen) owner.target).leftArrow.setPosition(
                owner.startX + Math.abs( (getCurrentFrame() % 10) - 5 ) << 8,
                ((CategoryScreen) owner.target).leftArrow.getY()
        );
        ((CategoryScreen) owner.target).rightArrow.setPosition(
                owner.startY - Math.abs( (getCurrentFrame() % 10) - 5 ) << 8,
                ((CategoryScreen) owner.target).rightArrow.getY()
        );

    }

    MoveEffect( MoveAnimation owner, int startOffset, int endOffset, int stepsToLive, int updateAtsteps ) {
        super( startOffset, endOffset, stepsToLive, updateAtsteps );
        this.owner = owner;
    }

    public void onLeave() {
        ((CategoryScreen) owner.target).leftArrow.setPosition( owner.startX << 8, ((CategoryScreen) owner.target).leftArrow.getY() );
        ((CategoryScreen) owner.target).rightArrow.setPosition( owner.startY << 8, ((CategoryScreen) owner.target).rightArrow.getY() );
    }

    private final MoveAnimation owner;

}
