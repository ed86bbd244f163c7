/*
 * Wraps a BaseCommand so calling the instance suspends until its execute() finishes.
 */
package app.command.coroutine

class ExecuteCommandSuspend(private val command: BaseCommand){
    suspend operator fun invoke() {
        command.execute()
    }
}
