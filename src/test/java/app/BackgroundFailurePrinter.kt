package app

import org.junit.runner.notification.RunListener

/**
 * The test JVM's default handler of exceptions that no thread catches, set before the first test. Firebase's crash
 * handler, which the tests' Firebase set-up installs, hands such an exception on to the default handler and ends the
 * JVM when there is none; Firebase's own background work fails so under the test host (its sessions and performance
 * parts, timed by the machine). With this handler the failure is printed, as the JVM prints it, and the run goes on.
 */
class BackgroundFailurePrinter : RunListener() {
    init {
        Thread.setDefaultUncaughtExceptionHandler { thread, failure ->
            System.err.print("Exception in thread \"${thread.name}\" ")
            failure.printStackTrace()
        }
    }
}
