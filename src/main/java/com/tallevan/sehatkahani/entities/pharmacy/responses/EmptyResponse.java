/*
 * Response with no payload of its own, so only the inherited meta accessors apply.
 */
package com.tallevan.sehatkahani.entities.pharmacy.responses;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;

public class EmptyResponse extends BaseResponse {
}
