package unnamed;

class UpdateIntervalListener implements ChangeListener
{
    private int updateIntervalSecs = 0;

    public UpdateIntervalListener()
    {
        this.readUpdateInterval();
        ServiceRegistry.getInstance().getLmService().getSlotManager().addListener(this);
    }

    private void readUpdateInterval()
    {
        final int oldValue = this.updateIntervalSecs;
        try
        {
            this.updateIntervalSecs =  Integer.parseInt( ServiceRegistry.getInstance().getLmService().getSlotManager().getCurrentSlot().settings.getValue("client_initiated_update_interval_secs") );
        }
        catch (final NumberFormatException nfe)
        {
            this.updateIntervalSecs = oldValue;
        }
    }

    public void onResult(final EventSource consts)
    {
        if (consts instanceof SlotManager) {
            try
            {
                long serverTimeMillis = Long.parseLong(ServiceRegistry.getInstance().getLmService().getSlotManager().getCurrentSlot().settings.getValue("server_time")) * 1000 - ServerRequests.lastRequestTime;
                ServiceRegistry.getInstance().getLmService().getSettings().setServerDiff(serverTimeMillis);
            }
            catch (final NumberFormatException nfe)
            {
            }
            int intervalSecs = this.updateIntervalSecs;

            this.readUpdateInterval();
            if ( intervalSecs != this.updateIntervalSecs )
            {
                ClientUpdater.handleIntervalFor(ClientUpdater.getInstance(), this.updateIntervalSecs * 1000);
            }
        }
    }
}
