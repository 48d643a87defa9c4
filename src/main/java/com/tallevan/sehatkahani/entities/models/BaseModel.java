/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.tallevan.sehatkahani.entities.models;

public abstract class BaseModel {}
