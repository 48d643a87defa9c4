package com.tallevan.sehatkahani.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 21: pick a free slot of a doctor, say who it is for, and go on to checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BookAppointmentTest extends BackendTestBase {

    @Test
    public void aChosenSlotGoesToCheckout() {
        BookAppointmentActivity book = DoctorsSupport.bookASlotOfTheFirstDoctor(DoctorsSupport.openOnlineDoctors());
        Intent checkout = AppTestSupport.nextScreen(book);
        assertEquals(ConsultationCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("2", checkout.getStringExtra("doctorId"));
        assertNotNull(checkout.getParcelableExtra("selectedSlot"));
        assertEquals("Headache since two days", checkout.getStringExtra("description"));
        // The booking form lies over the slot screen: it hides it and takes the taps there.
        View form = (View) book.findViewById(R.id.btn_Book).getParent();
        assertTrue(form.isClickable() && form.getBackground() != null && form.getBackground().getOpacity() == PixelFormat.OPAQUE);
    }
}
