package app.api.dispatch

/** The PIMS command router's face: the same four sends as a service's (request, notification, update, query). */
typealias CommandHandler = app.sdk.services.Service
