package com.tallevan.sehatkahani.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;


import com.sehatkahani.app.R;
import com.sehatkahani.standin.BackendServer;
import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: pick a free slot of a doctor, say who it is for, and go on to checkout. */
@RunWith(RobolectricTestRunner.class)
public class BookAppointmentTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aChosenSlotGoesToCheckout() {
        Intent checkout = DoctorsSupport.checkoutOfASlot();
        assertEquals(ConsultationCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("2", checkout.getStringExtra("doctorId"));
        assertNotNull(checkout.getParcelableExtra("selectedSlot"));
        assertEquals("Headache since two days", checkout.getStringExtra("description"));
    }
}
