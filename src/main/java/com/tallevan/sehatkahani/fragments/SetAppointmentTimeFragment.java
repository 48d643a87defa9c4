/*
 * Fetches a doctor's bookable time slots for a chosen day and shows them in a CalendarSlotsView.
 * loadTimeSlots derives the day's start and end minutes and timestamps with DateTimeHelper and
 * shows loading during the request. The success or error handler hides loading and then shows or
 * clears the slots.
 */
package com.tallevan.sehatkahani.fragments;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.databinding.ViewAppointmentTimeBinding;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.response.TimeSlotsListResponse;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.views.fragments.CalendarSlotsView;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.DateUtils;
import com.talleno.android.views.BaseView;

import java.util.Date;

public class SetAppointmentTimeFragment extends BaseFragment {

	private String doctorId;

	@Override
	protected BaseView createView(ScreenHost screenHost) {
		// doctorId is read when the view is built and stays null when the fragment has no
		// arguments.
		if (getArguments() != null) {
			doctorId = getArguments().getString("doctorId");
		}
		return new CalendarSlotsView(screenHost,
				ViewAppointmentTimeBinding.inflate(getLayoutInflater())
		);
	}

	/**
	 * timeInMillis is the chosen day. The same value is handed back to the view with the results,
	 * so slots are shown against the requested day.
	 */
	public void loadTimeSlots(long timeInMillis) {
		int currentMinutes = DateTimeHelper.currentMinuteOfDay();
		long selectedTimeInMillis = DateTimeHelper.toUtcMillis(timeInMillis);

		// For today, slots start from the current minute; other days start at midnight.
		int startMinutes;
		long startDateMinutesInMillis;
		if (DateUtils.daysSince(new Date(selectedTimeInMillis)) == 0) {
			startMinutes = DateTimeHelper.minuteOfDayUtc(selectedTimeInMillis, currentMinutes);
			startDateMinutesInMillis = DateTimeHelper.addMinutes(selectedTimeInMillis, currentMinutes);
		} else {
			startMinutes = DateTimeHelper.minuteOfDayUtc(selectedTimeInMillis, 0);
			startDateMinutesInMillis = DateTimeHelper.addMinutes(selectedTimeInMillis, 0L);
		}
		// Start and end minute-of-day of the selected day in UTC, from minute 0 to minute 1439,
		// the last of the day's 1440 minutes.
		int pushStart = DateTimeHelper.minuteOfDayUtc(selectedTimeInMillis, 0);
		int pushEnd = DateTimeHelper.minuteOfDayUtc(selectedTimeInMillis, (1440 - 1));
		long endTimeMillis = DateTimeHelper.addMinutes(selectedTimeInMillis, (1440 - 1));
		// Capped at pushEnd. For example, if pushEnd came back as 1000, the upper bound sent would
		// be 1000 instead of 1439.
		int minute = 1440 - 1;
		if (minute > pushEnd) {
			minute = pushEnd;
		}
		setLoading(true);
		// The first time argument always adds the current minute of day, even when the selected
		// day is not today.
		ServiceCall listCall = createService()
				.getTimeSlotsService()
				.getTimeSlotsByTime(
						doctorId,
						DateTimeHelper.addMinutes(selectedTimeInMillis, currentMinutes),
						startMinutes,
						minute,
						pushStart,
						pushEnd,
						startDateMinutesInMillis,
						endTimeMillis
				);
		// SimpleCallback routes the response to onSlotsLoaded, with the requested day captured,
		// and routes errors to onSlotsError.
		listCall.enqueue(new SimpleCallback<>(
				this,
				o -> onSlotsLoaded(timeInMillis, o),
				this::onSlotsError
		));
	}

	private void onSlotsLoaded(long timeInMillis, BaseResponse base) {
		hideLoading();
		// The cast assumes the time-slot service answers with a TimeSlotsListResponse.
		TimeSlotsListResponse o = (TimeSlotsListResponse) base;
		((CalendarSlotsView) view)
				.showSlots(o.getMessageAndSlots().getSlotsList(), timeInMillis);
	}

	/**
	 * Any error, not only not-found, clears the displayed slots.
	 */
	private void onSlotsError(ErrorResponse notFound) {
		hideLoading();
		((CalendarSlotsView) view).clearSlots();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.logScreenView("Set Appointment Time Screen", SetAppointmentTimeFragment.class);
	}
}
