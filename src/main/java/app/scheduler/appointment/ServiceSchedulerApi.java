package app.scheduler.appointment;

import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse;
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryDetails;
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentParams;
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomAppointment;
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomerDetails;
import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer;
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse;
import com.zaldetra.global.myuconnect.model.servicescheduler.Service;
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase;
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentParamsEmeaMase;
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.TimeFence;
import com.xtn.seapsdk.DSADF;

import java.util.List;

import app.data.repository.ApiResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The ServiceSchedulerApi public interface.
 * This interface holds the methods used to schedule an appointment
 */
public interface ServiceSchedulerApi {
    @Nullable
    ServiceSchedulerCase getServiceSchedulerCase();

    @Nullable
    Object getVehicleDetails(@NotNull String vehicleId, @NotNull Continuation<? super ApiResult<?>> continuation);

    @Nullable
    Object getCustomerDetails(boolean forceRefresh, @NotNull Continuation<? super ApiResult<CustomerDetails>> continuation);

    @Nullable
    Object getOssVehicle(@NotNull Continuation<? super OssVehicleResponse> continuation);

    @Nullable
    Object getAppointmentSlots(@Nullable List<Service> services, @Nullable Long startDate, @Nullable Long endDate, @NotNull TimeFence timeFence, @Nullable Long selectedDate, @NotNull Continuation<? super ApiResult<?>> continuation);

    @Nullable
    Object getAppointmentSummary(@NotNull List<Service> services, @NotNull Continuation<? super ApiResult<AppointmentSummaryDetails>> continuation);

    @Nullable
    Object cancelAppointment(@Nullable String caseId, @NotNull String appointmentId, @NotNull Continuation<? super ApiResult<Unit>> continuation);

    @Nullable
    Object bookAppointment(@Nullable String caseId, @Nullable BookOrUpdateAppointmentParams params, @Nullable BookOrUpdateAppointmentParamsEmeaMase emeaMaseParams, @NotNull Continuation<? super ApiResult<?>> continuation);

    @Nullable
    Object updateAppointment(@NotNull String appointmentId, @Nullable String caseId, @Nullable BookOrUpdateAppointmentParams params, @Nullable BookOrUpdateAppointmentParamsEmeaMase emeaMaseParams, @NotNull Continuation<? super ApiResult<?>> continuation);

    @Nullable
    Object getCustomAppointment(@Nullable String appointmentId, @Nullable String caseId, @NotNull Continuation<? super ApiResult<CustomAppointment>> continuation);

    @Nullable
    Object getAppointments(@NotNull Continuation<? super ApiResult<?>> continuation);

    @Nullable
    Object getOdometer(@NotNull Continuation<? super Odometer> continuation);

    @Nullable
    List<String> getValidationErrors(@NotNull Object error);

    @Nullable
    List<String> getErrorMessages(@NotNull String message);

    @NotNull
    String getFormattedDate(@NotNull String date, boolean shortFormat);

    @Nullable
    Object getServiceStatus(@Nullable String status);

    @NotNull
    String getFormattedTime(@NotNull String time, boolean shortFormat);

    @Nullable
    Number getMileage(@Nullable String mileage);

    final class ServiceSchedulerApiDefaults {
        public static Object getCustomerDetails(ServiceSchedulerApi api, boolean forceRefresh, Continuation continuation, int mask, Object marker) {
            return ServiceSchedulerApi.getCustomerDetailsDefault(api, forceRefresh, continuation, mask, marker);
        }

        public static Object getAppointmentSlots(ServiceSchedulerApi api, List services, Long startDate, Long endDate, TimeFence timeFence, Long selectedDate, Continuation continuation, int mask, Object marker) {
            return ServiceSchedulerApi.getAppointmentSlotsDefault(api, services, startDate, endDate, timeFence, selectedDate, continuation, mask, marker);
        }

        public static Object bookAppointment(ServiceSchedulerApi api, String caseId, BookOrUpdateAppointmentParams params, BookOrUpdateAppointmentParamsEmeaMase emeaMaseParams, Continuation continuation, int mask, Object marker) {
            return ServiceSchedulerApi.bookAppointmentDefault(api, caseId, params, emeaMaseParams, continuation, mask, marker);
        }

        public static Object updateAppointment(ServiceSchedulerApi api, String appointmentId, String caseId, BookOrUpdateAppointmentParams params, BookOrUpdateAppointmentParamsEmeaMase emeaMaseParams, Continuation continuation, int mask, Object marker) {
            return ServiceSchedulerApi.updateAppointmentDefault(api, appointmentId, caseId, params, emeaMaseParams, continuation, mask, marker);
        }

        public static Object getCustomAppointment(ServiceSchedulerApi api, String appointmentId, String caseId, Continuation continuation, int mask, Object marker) {
            return ServiceSchedulerApi.getCustomAppointmentDefault(api, appointmentId, caseId, continuation, mask, marker);
        }
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public static Object getCustomerDetailsDefault(ServiceSchedulerApi api, boolean forceRefresh, Continuation continuation, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 1) != 0) {
                forceRefresh = true;
            }
            return api.getCustomerDetails(forceRefresh, continuation);
        }
        throw new UnsupportedOperationException(DSADF.dsadg("", ""));
    }

    public static Object getAppointmentSlotsDefault(ServiceSchedulerApi api, List services, Long startDate, Long endDate, TimeFence timeFence, Long selectedDate, Continuation continuation, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 1) != 0) {
                services = null;
            }
            if ((mask & 2) != 0) {
                startDate = null;
            }
            if ((mask & 4) != 0) {
                endDate = null;
            }
            if ((mask & 8) != 0) {
                timeFence = TimeFence.MONTH;
            }
            if ((mask & 16) != 0) {
                selectedDate = null;
            }
            return api.getAppointmentSlots(services, startDate, endDate, timeFence, selectedDate, continuation);
        }
        throw new UnsupportedOperationException(DSADF.dsadg("", ""));
    }

    public static Object bookAppointmentDefault(ServiceSchedulerApi api, String caseId, BookOrUpdateAppointmentParams params, BookOrUpdateAppointmentParamsEmeaMase emeaMaseParams, Continuation continuation, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 2) != 0) {
                params = null;
            }
            if ((mask & 4) != 0) {
                emeaMaseParams = null;
            }
            return api.bookAppointment(caseId, params, emeaMaseParams, continuation);
        }
        throw new UnsupportedOperationException(DSADF.dsadg("", ""));
    }

    public static Object updateAppointmentDefault(ServiceSchedulerApi api, String appointmentId, String caseId, BookOrUpdateAppointmentParams params, BookOrUpdateAppointmentParamsEmeaMase emeaMaseParams, Continuation continuation, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 4) != 0) {
                params = null;
            }
            if ((mask & 8) != 0) {
                emeaMaseParams = null;
            }
            return api.updateAppointment(appointmentId, caseId, params, emeaMaseParams, continuation);
        }
        throw new UnsupportedOperationException(DSADF.dsadg("", ""));
    }

    public static Object getCustomAppointmentDefault(ServiceSchedulerApi api, String appointmentId, String caseId, Continuation continuation, int mask, Object marker) {
        if (marker == null) {
            if ((mask & 1) != 0) {
                appointmentId = null;
            }
            if ((mask & 2) != 0) {
                caseId = null;
            }
            return api.getCustomAppointment(appointmentId, caseId, continuation);
        }
        throw new UnsupportedOperationException(DSADF.dsadg("", ""));
    }

    public interface ServiceSchedulerApiFactory {
        @Nullable
        ServiceSchedulerApi create(@NotNull GetMyDealerResponse dealerResponse, @NotNull ServiceSchedulerCase serviceSchedulerCase);
    }

    public interface ServiceSchedulerApiProvider {
        @NotNull
        ServiceSchedulerApi getApi();
    }
}
