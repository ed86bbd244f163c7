package app.command.coroutine

import app.command.model.AnalyticsEventName

class FilterCommandsLambda (
    private val filters: Map<String, Any>?,
    private val name: AnalyticsEventName,
    private val outer: CommandFilter): Function2<AnalyticsEventName, java.util.ArrayList<BaseCommand>?, java.util.ArrayList<BaseCommand>?> {
    // Drops commands for this event name when no filters are given, and commands the filters match.
    override fun invoke(analyticsEventName: AnalyticsEventName, commands: java.util.ArrayList<BaseCommand>?): java.util.ArrayList<BaseCommand>? {
        return commands?.filter { !((filters.isNullOrEmpty() && it.eventName() == name) || outer.matchesFilters(filters, it.attributes()) == true)}?.toMutableList() as java.util.ArrayList<BaseCommand>? }
    }
