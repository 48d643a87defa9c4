package com.tallevan.sehatkahani.entities;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

/**
 * Response of a lab cart entry deletion; only its meta is used.
 */
public class LaboratoryDeleteEntity extends BaseResponse {
}
