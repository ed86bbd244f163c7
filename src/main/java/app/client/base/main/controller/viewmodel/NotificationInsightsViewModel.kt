package app.client.base.main.controller.viewmodel

/** What the in-app notification screen (fragment_notification_insights) shows of a notification. */
interface NotificationInsightsViewModel {
    val title: String?
    val time: String?
    val subtitle: String?

    /** Whether the "view more" button shows: the notification leads somewhere. */
    val isViewMoreVisible: Boolean
}
