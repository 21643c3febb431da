package unnamed;

public final class StaleContentListener implements StateListener {
    public void checkStale(TaskChain chain) {
        String indicator = Application.getInstance().getLmService().getMainController().getContentModel().settings.getValue("content_stale_indicator");
        if (XmlConstants.trueString.equalsIgnoreCase(indicator)) {
            ClientUpdater.getInstance().attach((GameObject)null).start();
            chain.continueFrom(this, true);
        } else {
            chain.continueFrom(this, false);
        }

    }
}
