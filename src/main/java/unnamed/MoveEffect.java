/*
 * Nudges the category screen's left and right arrows in a bouncing loop. Each update offsets them
 * in opposite directions from their stored base x by a triangle wave of the frame number. onLeave
 * puts both back at their base x, and y is kept in every case.
 */
package unnamed;

class MoveEffect extends Interpolator {

    /**
     * The shift applies to the whole sum, because + and - bind tighter than <<. Frame 12 gives |2
     * - 5| = 3, so the left x is (leftArrowX + 3) << 8. Offsets run 5,4,3,2,1,0,1,2,3,4 over each
     * ten frames.
     */
    @Override
    public void update() {

        ((CategoryScreen) owner.target).leftArrow.setPosition(
                owner.leftArrowX + Math.abs( (getCurrentFrame() % 10) - 5 ) << 8,
                ((CategoryScreen) owner.target).leftArrow.getY()
        );
        ((CategoryScreen) owner.target).rightArrow.setPosition(
                owner.rightArrowX - Math.abs( (getCurrentFrame() % 10) - 5 ) << 8,
                ((CategoryScreen) owner.target).rightArrow.getY()
        );

    }

    MoveEffect( MoveAnimation owner, int from, int to, int duration, int easing ) {
        super( from, to, duration, easing );
        this.owner = owner;
    }

    public void onLeave() {
        ((CategoryScreen) owner.target).leftArrow.setPosition( owner.leftArrowX << 8, ((CategoryScreen) owner.target).leftArrow.getY() );
        ((CategoryScreen) owner.target).rightArrow.setPosition( owner.rightArrowX << 8, ((CategoryScreen) owner.target).rightArrow.getY() );
    }

    private final MoveAnimation owner;

}
