/*
 * Holds one reference-data prescription entry (name, dosage, duration, route, quantity, frequency,
 * instructions, type id and an isOther flag). Identity rests on id alone: equals and hashCode use
 * only it, so these objects can be found in collections by id and matched against NIHPrescription
 * entities. Setters return this, so a caller can chain them. It passes between components as a
 * Parcelable, and PrescriptionInput embeds lists of it for Gson.
 */
package com.tallevan.sehatkahani.service.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.NIHPrescription;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

import java.util.Objects;

public class NIHPrescriptionInput extends InputBase implements Parcelable {
    /**
     * Package-private, so other classes in this package can read and write these fields directly
     * as well as through the accessors.
     */
    int id;
    String name;
    String instructions;
    String dosage;
    double duration;
    String route;
    double quantity;
    String frequency;
    int typeId;
    boolean isOther;


    public NIHPrescriptionInput() {
    }

    /**
     * Two inputs are equal when their ids match. An NIHPrescription counts as equal when its getId
     * matches, so an input with id 7 equals an entity with id 7.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof NIHPrescriptionInput)
            return !(id != ((NIHPrescriptionInput) obj).id);
        else if (obj instanceof NIHPrescription)
            return id == ((NIHPrescription) obj).getId();
        return false;
    }

    @Override
    public JsonElement getJson() {
        return new JsonObject();
    }

    /**
     * Hashes only id, in line with equals, so inputs with the same id land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, instructions, dosage, duration, route, quantity and frequency in that order.
     * name, typeId and isOther are not part of the parcel, so after a round trip they hold null, 0
     * and false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.instructions);
        dest.writeString(this.dosage);
        dest.writeDouble(this.duration);
        dest.writeString(this.route);
        dest.writeDouble(this.quantity);
        dest.writeString(this.frequency);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch would shift every later value.
     */
    protected NIHPrescriptionInput(Parcel in) {
        this.id = in.readInt();
        this.instructions = in.readString();
        this.dosage = in.readString();
        this.duration = in.readDouble();
        this.route = in.readString();
        this.quantity = in.readDouble();
        this.frequency = in.readString();
    }

    public static final Parcelable.Creator<NIHPrescriptionInput> CREATOR = new Parcelable.Creator<NIHPrescriptionInput>() {
        @Override
        public NIHPrescriptionInput createFromParcel(Parcel source) {
            return new NIHPrescriptionInput(source);
        }

        @Override
        public NIHPrescriptionInput[] newArray(int size) {
            return new NIHPrescriptionInput[size];
        }
    };


    public String getDosage() {
        return dosage;
    }

    public double getDuration() {
        return duration;
    }

    public String getFrequency() {
        return frequency;
    }

    public int getId() {
        return id;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getName() {
        return name;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getRoute() {
        return route;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isOther() {
        return isOther;
    }

    /**
     * Returns this so calls can be chained, as in new
     * NIHPrescriptionInput().setId(3).setDosage(d).
     */
    public NIHPrescriptionInput setDosage(String dosage) {
        this.dosage = dosage;
        return this;
    }

    public NIHPrescriptionInput setDuration(double duration) {
        this.duration = duration;
        return this;
    }

    public NIHPrescriptionInput setFrequency(String frequency) {
        this.frequency = frequency;
        return this;
    }

    public NIHPrescriptionInput setId(int id) {
        this.id = id;
        return this;
    }

    public NIHPrescriptionInput setInstructions(String instructions) {
        this.instructions = instructions;
        return this;
    }

    public NIHPrescriptionInput setName(String name) {
        this.name = name;
        return this;
    }

    public NIHPrescriptionInput setOther(boolean other) {
        isOther = other;
        return this;
    }

    public NIHPrescriptionInput setQuantity(double quantity) {
        this.quantity = quantity;
        return this;
    }

    public NIHPrescriptionInput setRoute(String route) {
        this.route = route;
        return this;
    }

    public NIHPrescriptionInput setTypeId(int typeId) {
        this.typeId = typeId;
        return this;
    }
}
