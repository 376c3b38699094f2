/*
 * Declares a model type for registration that has no fields, so nothing from a response can be
 * mapped into it.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.register.model;

public class ModelRegister {
}
