/*
 * Empty interface declaring no methods, so implementing it requires nothing.
 */
package com.tallevan.sehatkahani.components.nachos.validator;

public interface Validator {}
