/*
 * Drives a booking screen through three separate state flows: the plan or booking load result, the
 * chosen date and slot with submission progress, and the form fields with their error messages. At
 * creation the navigation arguments pick one load path: fetch an existing booking, fetch a plan,
 * or succeed with no plan. Form setters write their field with a compare-and-set retry loop, and
 * the validated fields then recompute errors on the IO dispatcher. Submission reads all three
 * flows, builds a local timestamp, uploads image files and records the outcome in the slot state.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.raise.either
import com.tallevan.sehatkahani.entities.models.PatientAddress
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.repositories.BookingRepository
import com.tallevan.sehatkahani.homehealth.data.repositories.PlansRepository
import com.tallevan.sehatkahani.homehealth.model.CalendarDate
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus
import com.tallevan.sehatkahani.homehealth.screens.slots.TimeSlot2
import com.tallevan.sehatkahani.utils.FileUtils
import com.sehatkahani.app.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nomemmurrakh.chains.chain

class BookAppointmentViewModel(
    private val bookingRepository: BookingRepository,
    private val plansRepository: PlansRepository,
    private val applicationContext: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Its viewDetails and planId values decide which load path initialize takes.
     */
    val bookingArgs = BookNavArgs(savedStateHandle)
    /**
     * Resolved once at construction, so every validation pass reuses the same string.
     */
    private val addressRequiredMessage = applicationContext.getString(R.string.address_required)
    /**
     * Starts as Loading, and each load path replaces it with Success or Error.
     */
    private val bookingState: MutableStateFlow<BookUiState> =
        MutableStateFlow(BookUiState.Loading)
    val bookingStateFlow: StateFlow<BookUiState> = bookingState.asStateFlow()
    /**
     * Holds the selected date and slot as well as the isBooking, isBooked, isError and
     * unauthorized flags written by submitBooking.
     */
    private val slotState: MutableStateFlow<BookingUiState> = MutableStateFlow(BookingUiState())
    val slotStateFlow: StateFlow<BookingUiState> = slotState.asStateFlow()
    /**
     * Holds the form fields together with the error messages and proceed flag that validateForm
     * derives from them.
     */
    private val formState: MutableStateFlow<InformationUiState> =
        MutableStateFlow(InformationUiState())
    val formStateFlow: StateFlow<InformationUiState> = formState.asStateFlow()

    init {
        initialize()
    }

    /**
     * viewDetails takes precedence, so an existing booking is loaded even when a planId is also
     * present.
     */
    private fun initialize() {
        if (bookingArgs.viewDetails) {
            loadCurrentBooking()
        } else if (bookingArgs.planId == null) {
            bookingState.value = BookUiState.Success()
        } else {
            fetchPlan()
        }
    }

    // Recomputes the field errors and whether the form may be submitted.
    private fun validateForm() {
        // Runs asynchronously, so the error messages appear after the calling setter has already
        // returned. update retries its lambda if the state changes meanwhile, so the errors always
        // match the latest fields.
        viewModelScope.launch(Dispatchers.IO) {
            formState.update { currentState ->
                val addressError = addressRequiredMessage.takeIf { currentState.address == null }
                val diagnosisError = buildDiagnosisRule(currentState.diagnosis).a().exceptionOrNull()
                    ?.message
                val symptomsError =
                    buildConditionRule(currentState.condition).a().exceptionOrNull()?.message
                // Proceed is enabled only when all three error messages are null.
                val isProceedEnabled =
                    diagnosisError == null && symptomsError == null && addressError == null
                currentState.copy(
                    isProceedEnabled = isProceedEnabled,
                    addressErrorMessage = addressError,
                    diagnosisErrorMessage = diagnosisError,
                    symptomsErrorMessage = symptomsError
                )
            }
        }
    }

    /**
     * Has a single check, so any non-empty text passes, including whitespace such as a lone space.
     */
    private fun buildConditionRule(condition: String) = chain {
        a(applicationContext.getString(R.string.conditon_must_not_be_empty)) { condition.isNotEmpty() }
    }

    private fun buildDiagnosisRule(diagnosis: String) = chain {
        a(applicationContext.getString(R.string.diagnosis_must_not_be_empty)) { diagnosis.isNotEmpty() }
    }

    /**
     * On failure the Error state records whether the ApiError was Unauthorized, and on success the
     * plan becomes selectedPlan.
     */
    private fun fetchPlan() {
        viewModelScope.launch(Dispatchers.IO) {
            either {
                // The either block passes its Raise scope as this, so the repository can
                // short-circuit with an ApiError that fold then receives as Left.
                plansRepository.findById(this, bookingArgs.planId)
            }.fold(ifLeft = {
                bookingState.value = BookUiState.Error(it is ApiError.Unauthorized)
            }, ifRight = {
                bookingState.value = BookUiState.Success(selectedPlan = it)
            })
        }
    }

    private fun loadCurrentBooking() {
        viewModelScope.launch(Dispatchers.IO) {
            either {
                bookingRepository.findCurrentBooking(this)
            }.fold(ifLeft = {
                bookingState.value = BookUiState.Error(it is ApiError.Unauthorized)
            }, ifRight = {
                var currentState = formState.value
                while (!formState.compareAndSet(
                        currentState,
                        currentState.copy(
                            diagnosis = it.diagnosis,
                            condition = it.symptoms,
                            notes = it.notes,
                            address = it.address,
                            images = it.dischargeSheetUrl?.split(",") ?: emptyList()
                        )
                    )
                ) {
                    currentState = formState.value
                }
                bookingState.value = BookUiState.Success(
                    selectedPlan = it.plan,
                    bookingId = it.id,
                    bookingStatus = AppointmentStatus.fromLabel(it.status)
                )
            })
        }
    }

    fun updateDiagnosis(diagnosis: String) {
        var currentState = formState.value
        while (!formState.compareAndSet(currentState, currentState.copy(diagnosis = diagnosis))) {
            currentState = formState.value
        }
        validateForm()
    }

    /**
     * Notes are not part of any rule, so this setter does not trigger validation.
     */
    fun updateNotes(notes: String) {
        var currentState = formState.value
        while (!formState.compareAndSet(currentState, currentState.copy(notes = notes))) {
            currentState = formState.value
        }
    }

    /**
     * Drops every entry equal to the path, so duplicates of the same path are all removed.
     */
    fun removeImage(absolutePath: String) {
        var currentState = formState.value
        while (!formState.compareAndSet(
                currentState,
                currentState.copy(
                    images = currentState.images.filter {
                        it != absolutePath
                    }
                )
            )
        ) {
            currentState = formState.value
        }
    }

    fun clearAddress() {
        var currentState = formState.value
        while (!formState.compareAndSet(currentState, currentState.copy(address = null))) {
            currentState = formState.value
        }
        validateForm()
    }

    fun updateAddress(address: PatientAddress) {
        var currentState = formState.value
        while (!formState.compareAndSet(currentState, currentState.copy(address = address))) {
            currentState = formState.value
        }
        validateForm()
    }

    fun updateCondition(condition: String) {
        var currentState = formState.value
        while (!formState.compareAndSet(currentState, currentState.copy(condition = condition))) {
            currentState = formState.value
        }
        validateForm()
    }

    /**
     * Appends without checking for duplicates and does not revalidate the form.
     */
    fun addImage(image: String) {
        var currentState = formState.value
        while (!formState.compareAndSet(
                currentState,
                currentState.copy(images = currentState.images + image)
            )
        ) {
            currentState = formState.value
        }
    }

    /**
     * Passing null clears the selected date.
     */
    fun selectDate(date: CalendarDate?) {
        var currentState = slotState.value
        while (!slotState.compareAndSet(currentState, currentState.copy(date = date))) {
            currentState = slotState.value
        }
    }

    fun selectTimeSlot(slot: TimeSlot2?) {
        var currentState = slotState.value
        while (!slotState.compareAndSet(currentState, currentState.copy(slot = slot))) {
            currentState = slotState.value
        }
    }

    /**
     * The flags are reset first, so the UI shows progress and any earlier result or error is
     * cleared before the request starts.
     */
    fun submitBooking() {
        viewModelScope.launch(Dispatchers.IO) {
            var currentBookingState = slotState.value
            while (!slotState.compareAndSet(
                    currentBookingState,
                    currentBookingState.copy(
                        isBooking = true,
                        isBooked = false,
                        isError = false,
                        unauthorized = false
                    )
                )
            ) {
                currentBookingState = slotState.value
            }
            // Assumes the plan load succeeded. In the Loading or Error state this cast throws.
            val planUiState = bookingState.value as BookUiState.Success
            val formFields = formState.value
            val bookingTimingUiState = slotState.value
            val planId = planUiState.selectedPlan?.id
            // A missing address is sent as -1.
            val addressId = formFields.address?.id ?: -1
            val date = bookingTimingUiState.date ?: CalendarDate()
            val time = bookingTimingUiState.slot ?: TimeSlot2()
            val calendar = Calendar.getInstance()
            // Calendar.set receives date.month directly and treats it as a zero-based month index.
            // Seconds and milliseconds are not reset, so hour 14 and minute 30 format as T14:30
            // followed by the seconds of the moment getInstance ran.
            calendar.set(date.year, date.month, date.day, time.hour, time.minute)
            val timeInMilliseconds = calendar.timeInMillis
            // Appointment time is sent as a local ISO-like timestamp without zone.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val appointmentDate = formatter.format(timeInMilliseconds)
            either {
                // Each stored path is wrapped in a File, and all of them are sent as parts under
                // the field name "files".
                val images = FileUtils.buildImageParts("files", formFields.images.map {
                    File(it)
                })
                bookingRepository.bookPlan(
                    this,
                    addressId,
                    formFields.diagnosis,
                    formFields.condition,
                    formFields.notes,
                    images,
                    appointmentDate,
                    planId
                )
            }.fold(ifLeft = {
                slotState.value = slotState.value.copy(
                    isBooking = false,
                    isBooked = false,
                    isError = true,
                    unauthorized = (it is ApiError.Unauthorized)
                )
            }, ifRight = {
                slotState.value = slotState.value.copy(
                    isBooking = false,
                    isBooked = true,
                    isError = false,
                    unauthorized = false
                )
            })
        }
    }

    /**
     * Only the load state goes back to Loading. Form and slot state keep their values while
     * initialize repeats the chosen load path.
     */
    fun reset() {
        bookingState.value = BookUiState.Loading
        initialize()
    }
}
