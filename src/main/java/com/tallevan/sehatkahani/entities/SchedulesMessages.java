package com.tallevan.sehatkahani.entities;

/**
 * An entry of a schedule's schedulesMessages array. Nothing reads its fields.
 */
public class SchedulesMessages {
}
