/*
 * Listens to the slot manager. On each slot result it stores the server clock offset and rereads
 * the current slot's client_initiated_update_interval_secs setting. It calls
 * ClientUpdater.handleIntervalFor only when that interval has changed.
 */
package unnamed;

class UpdateIntervalListener implements ChangeListener
{
    private int updateIntervalSecs = 0;

    public UpdateIntervalListener()
    {
        this.readUpdateInterval();
        ServiceRegistry.getInstance().getPortalService().getSlotManager().addListener(this);
    }

    private void readUpdateInterval()
    {
        final int oldValue = this.updateIntervalSecs;
        try
        {
            // A value that does not parse, including null, keeps the previous interval, which
            // starts at 0.
            this.updateIntervalSecs =  Integer.parseInt( ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("client_initiated_update_interval_secs") );
        }
        catch (final NumberFormatException nfe)
        {
            this.updateIntervalSecs = oldValue;
        }
    }

    public void onResult(final EventSource source)
    {
        if (source instanceof SlotManager) {
            try
            {
                // The server time is given in seconds and scaled to ms before subtracting the last
                // request time. Example: 1000 s and 999500 ms give 500. A parse failure leaves the
                // stored diff unchanged.
                long serverDiff = Long.parseLong(ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("server_time")) * 1000 - ServerRequests.lastRequestTime;
                ServiceRegistry.getInstance().getPortalService().getSettings().setServerDiff(serverDiff);
            }
            catch (final NumberFormatException nfe)
            {
            }
            int intervalSecs = this.updateIntervalSecs;

            this.readUpdateInterval();
            // Example: a change from 60 to 120 calls handleIntervalFor with 120000 ms, and an
            // unchanged value does nothing.
            if ( intervalSecs != this.updateIntervalSecs )
            {
                ClientUpdater.handleIntervalFor(ClientUpdater.getInstance(), this.updateIntervalSecs * 1000);
            }
        }
    }
}
