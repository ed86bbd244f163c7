package app.media.mapping

import app.command.coroutine.BaseCommand
import app.command.error.ErrorMapper
import app.media.state.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [events] in [scope] for the command: each update becomes its result and each attach
 * notice its data, both under [tags] with the update as "event"; a failure becomes its error.
 */
fun BaseCommand.resolve(scope: CoroutineScope, events: Flow<Outcome<Any>>, tags: Map<String, Any?>) {
    scope.launch {
        events.collect { outcome ->
            when (outcome) {
                is Outcome.Success -> setSuccess(tags + ("event" to outcome.value))
                is Outcome.Pending -> setData(tags + ("event" to outcome.value))
                is Outcome.Failure -> setFailure(ErrorMapper.map(outcome.error))
            }
        }
    }
}

/** The class of a result list's elements (see [ListElementTypes.elementType]). */
fun List<*>.elementClassOf(): Class<*>? = ListElementTypes.elementType(this)
