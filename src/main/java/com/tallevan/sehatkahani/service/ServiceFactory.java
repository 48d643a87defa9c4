/*
 * Hands out typed service interfaces built by the base factory's loadService. Most getters cache
 * the instance in a field on first use, so later calls return the same object. A few getters load
 * a new one every time. It also supplies this app's ServiceProtocol to the base factory.
 */
package com.tallevan.sehatkahani.service;

import com.tallevan.sehatkahani.interfaces.PharmacyService;
import com.tallevan.sehatkahani.service.interfaces.AuthService;
import com.tallevan.sehatkahani.service.interfaces.BannerService;
import com.tallevan.sehatkahani.service.interfaces.ChatService;
import com.tallevan.sehatkahani.service.interfaces.ConsultationService;
import com.tallevan.sehatkahani.service.interfaces.DoctorService;
import com.tallevan.sehatkahani.service.interfaces.ForumService;
import com.tallevan.sehatkahani.service.interfaces.LaboratoryService;
import com.tallevan.sehatkahani.service.interfaces.LifestyleMedicationService;
import com.tallevan.sehatkahani.service.interfaces.LookupService;
import com.tallevan.sehatkahani.service.interfaces.NotificationService;
import com.tallevan.sehatkahani.service.interfaces.OtpService;
import com.tallevan.sehatkahani.service.interfaces.PastAppointmentService;
import com.tallevan.sehatkahani.service.interfaces.PatientMedicalLifestyleHistoryService;
import com.tallevan.sehatkahani.service.interfaces.PatientPastHistoryService;
import com.tallevan.sehatkahani.service.interfaces.PrescriptionService;
import com.tallevan.sehatkahani.service.interfaces.ProfileService;
import com.tallevan.sehatkahani.service.interfaces.PromoService;
import com.tallevan.sehatkahani.service.interfaces.ScheduleService;
import com.tallevan.sehatkahani.service.interfaces.SignUpService;
import com.tallevan.sehatkahani.service.interfaces.SubscriptionService;
import com.tallevan.sehatkahani.service.interfaces.TimeSlotsService;
import com.talleno.android.service.BaseServiceFactory;

public class ServiceFactory extends BaseServiceFactory {

    /**
     * Each field starts null and is filled by its getter on first use. A null field means that
     * service has not been requested yet.
     */
    private PharmacyService pharmacyService;
    private PastAppointmentService pastAppointmentService;
    private DoctorService doctorService;
    private SignUpService signUpService;
    private ScheduleService scheduleService;
    private AuthService authService;
    private PrescriptionService prescriptionService;
    private LifestyleMedicationService lifestyleMedicationService;
    private SubscriptionService subscriptionService;
    private PatientMedicalLifestyleHistoryService patientMedicalLifestyleHistoryService;
    private PatientPastHistoryService patientPastHistoryService;
    private ForumService forumService;
    private LaboratoryService laboratoryService;
    private PromoService promoService;
    private OtpService otpService;
    private BannerService bannerService;
    private NotificationService notificationService;
    private ChatService chatService;
    private ConsultationService consultationService;
    private TimeSlotsService timeSlotsService;


    /**
     * Generic lookup that never caches: each call goes straight to loadService for the given
     * interface class.
     */
    public <T> T get(Class<T> mClass) {
        return loadService(mClass);
    }

    public AuthService getAuthService() {
        if (authService == null) {
            authService = loadService(AuthService.class);
        }
        return authService;
    }

    public BannerService getBannerService() {
        if (bannerService == null) {
            bannerService = loadService(BannerService.class);
        }
        return bannerService;
    }

    /**
     * Unlike most getters, this one fills its field through loadChatService, so the cached value
     * depends on that method assigning chatService.
     */
    public ChatService getChatService() {
        if (chatService == null) {
            loadChatService();
        }
        return chatService;
    }

    public ConsultationService getConsultationService() {
        if (consultationService == null) {
            consultationService = loadService(ConsultationService.class);
        }
        return consultationService;
    }

    public DoctorService getDoctorService() {
        if (doctorService == null) {
            doctorService = loadService(DoctorService.class);
        }
        return doctorService;
    }


    public ForumService getForumService() {
        if (forumService == null) {
            forumService = loadService(ForumService.class);
        }
        return forumService;
    }

    public LaboratoryService getLaboratoryService() {
        if (laboratoryService == null) {
            laboratoryService = loadService(LaboratoryService.class);
        }
        return laboratoryService;
    }

    public LifestyleMedicationService getLifestyleMedicationService() {
        if (lifestyleMedicationService == null) {
            lifestyleMedicationService = loadService(LifestyleMedicationService.class);
        }
        return lifestyleMedicationService;
    }

    /**
     * Not cached: every call runs loadService again.
     */
    public LookupService getLookupService() {
        return loadService(LookupService.class);
    }

    public NotificationService getNotificationService() {
        if (notificationService == null) {
            notificationService = loadService(NotificationService.class);
        }
        return notificationService;
    }

    public OtpService getOtpService() {
        if (otpService == null) {
            otpService = loadService(OtpService.class);
        }
        return otpService;
    }

    public PastAppointmentService getPastAppointmentService() {
        if (pastAppointmentService == null) {
            pastAppointmentService = loadService(PastAppointmentService.class);
        }
        return pastAppointmentService;
    }

    /**
     * Caches the PatientMedicalLifestyleHistoryService even though the getter name omits
     * "Lifestyle".
     */
    public PatientMedicalLifestyleHistoryService getPatientMedicalHistoryService() {
        if (patientMedicalLifestyleHistoryService == null) {
            patientMedicalLifestyleHistoryService = loadService(PatientMedicalLifestyleHistoryService.class);
        }

        return patientMedicalLifestyleHistoryService;
    }

    /**
     * Loads the PatientPastHistory service
     */
    public PatientPastHistoryService getPatientPastHistoryService() {
        if (patientPastHistoryService == null) {
            patientPastHistoryService = loadService(PatientPastHistoryService.class);
        }

        return patientPastHistoryService;
    }

    public PharmacyService getPharmacyService() {
        if (pharmacyService == null) {
            pharmacyService = loadService(PharmacyService.class);
        }
        return pharmacyService;
    }

    /**
     * loadPrescriptionService is what assigns prescriptionService. If that stops happening, this getter
     * returns null.
     */
    public PrescriptionService getPrescriptionService() {
        if (prescriptionService == null) {
            loadPrescriptionService();
        }
        return prescriptionService;
    }

    /**
     * Like getLookupService, this has no backing field and calls loadService on every request.
     */
    public ProfileService getProfileService() {
        return loadService(ProfileService.class);
    }

    public PromoService getPromoService() {
        if (promoService == null) {
            promoService = loadService(PromoService.class);
        }
        return promoService;
    }

    public ScheduleService getScheduleService() {
        if (scheduleService == null) {
            scheduleService = loadService(ScheduleService.class);
        }
        return scheduleService;
    }

    @Override
    public com.talleno.android.service.ServiceProtocol getServiceProtocol() {
        // Returns a new ServiceProtocol on each call, so no snackbar or other protocol state is
        // shared between callers.
        return new ServiceProtocol();
    }

    public SignUpService getSignUpService() {
        if (signUpService == null) {
            signUpService = loadService(SignUpService.class);
        }
        return signUpService;
    }

    public SubscriptionService getSubscriptionService() {
        if (subscriptionService == null) {
            subscriptionService = loadService(SubscriptionService.class);
        }
        return subscriptionService;
    }

    public TimeSlotsService getTimeSlotsService() {
        if (timeSlotsService == null) {
            timeSlotsService = loadService(TimeSlotsService.class);
        }
        return timeSlotsService;
    }

    void loadChatService() {
        // Package-private so code in this package can force a reload, replacing whatever
        // chatService held.
        chatService = loadService(ChatService.class);
    }

    void loadPrescriptionService() {
        // Same pattern as loadChatService. Calling it directly overwrites any cached prescription
        // service.
        prescriptionService = loadService(PrescriptionService.class);
    }
}
