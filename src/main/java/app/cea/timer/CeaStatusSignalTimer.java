package app.cea.timer;

import app.common.logging.Logger;

/**
 * This class marks itself as sleeping for a given number of seconds on a background thread.
 */
public class CeaStatusSignalTimer
{

    /**
     * Attributes
     * **********
     */
    public static final long MILLIS_PER_SECOND = 1000;
    private volatile boolean sleeping;
    private final int         delaySeconds;

    /**
     * Constructor
     * ***********
     */
    public CeaStatusSignalTimer( int delaySeconds ) { this.delaySeconds = delaySeconds; }


    /**
     * Public Methods
     * **************
     */
    public boolean isSleeping() { return sleeping; }


    public void start()
    {
        new Thread( new SignalRunnable() ).start();
    }


    /**
     * This class is the actual thread
     */
    public class SignalRunnable
    implements Runnable
    {

        /**
         * Marks the timer as sleeping for delaySeconds seconds. Please note that "this.sleeping" is used to
         * still see if the timer is running but not publicly changable.
         */
        @Override
        public void run()
        {
            setSleeping( true );
            try
            {
                Thread.sleep( CeaStatusSignalTimer.this.getDelaySeconds() * MILLIS_PER_SECOND );
            }
            catch ( Exception e )
            {
                Logger.INSTANCE.i( e, "Error on CeaStatusSignalTimer thread sleep" );
                Thread.currentThread().interrupt();
            }
            finally
            {
                setSleeping( false );
            }
        }
    }


    private void setSleeping( boolean sleeping ) { this.sleeping = sleeping; }

    private int getDelaySeconds() { return delaySeconds; }
}
