package com.tallevan.sehatkahani.entities.models;

/**
 * Data of the FCM token registration response. Nothing reads it.
 */
public class FCMTokenRegisterData {
}
