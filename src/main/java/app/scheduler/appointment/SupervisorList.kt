package app.scheduler.appointment

import com.zaldetra.global.myuconnect.model.servicescheduler.Advisor

/** The advisors who supervise a dealer's appointments, as the LATAM appointment summary carries them. */
data class SupervisorList(val supervisors: List<Advisor>)
