package com.tallevan.sehatkahani.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.BackendTestBase;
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
        Intent checkout = DoctorsSupport.checkoutOfASlot();
        assertEquals(ConsultationCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("2", checkout.getStringExtra("doctorId"));
        assertNotNull(checkout.getParcelableExtra("selectedSlot"));
        assertEquals("Headache since two days", checkout.getStringExtra("description"));
    }
}
