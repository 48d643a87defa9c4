/*
 * Groups the diseases, labs, medicines and procedures chosen for a prescription, plus complaint
 * and doctor's-note text. getCombinedPrescription flattens medicines, texts, labs and procedures
 * into one untyped list. toPrescriptionInput turns labs, procedures and medicines into
 * NIHPrescriptionInput objects and merges in items passed by the caller. Each nested item type
 * parcels its own fields, and the outer class parcels the four lists in a fixed order.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.service.input.NIHPrescriptionInput;

import java.util.ArrayList;
import java.util.List;

public class AdditionalPrescriptionData implements Parcelable {


  /**
   * The lists are public and may be null; the getters below return copies, so changes to a
   * returned list do not reach these fields.
   */
  public List<Disease> diseases;
  public List<Lab> labs;
  public List<Medicine> medicines;
  public List<Procedure> procedures;
  public String complaints;
  public String doctorsNotes;

  public static final Creator<AdditionalPrescriptionData> CREATOR = new Creator<AdditionalPrescriptionData>() {
    @Override
    public AdditionalPrescriptionData createFromParcel(Parcel in) {
      return new AdditionalPrescriptionData(in);
    }

    @Override
    public AdditionalPrescriptionData[] newArray(int size) {
      return new AdditionalPrescriptionData[size];
    }
  };

  /**
   * Reads diseases, labs, procedures, then medicines, the same order writeToParcel uses, which
   * differs from the field declaration order; reading in declaration order would hand procedure
   * data to the medicine creator.
   */
  protected AdditionalPrescriptionData(Parcel in) {
    diseases = in.createTypedArrayList(Disease.CREATOR);
    labs = in.createTypedArrayList(Lab.CREATOR);
    procedures = in.createTypedArrayList(Procedure.CREATOR);
    medicines = in.createTypedArrayList(Medicine.CREATOR);
  }

  /**
   * Builds a mixed list in a fixed order: medicines, then the doctor's notes, then the complaints
   * text, then labs, then procedures. Null lists and null or empty strings are skipped, and
   * diseases are never included. For example, two medicines, notes "rest", empty complaints and
   * one lab give [med1, med2, "rest", lab1].
   */
  public ArrayList getCombinedPrescription() {
    ArrayList combinedPrescription = new ArrayList();

    if (medicines != null) {
      combinedPrescription.addAll(getMedicines());
    }

    if (doctorsNotes != null && !doctorsNotes.isEmpty()) {
      combinedPrescription.add(doctorsNotes);
    }

    if (complaints != null && !complaints.isEmpty()) {
      // the suffix tags this entry as the complaints text
      combinedPrescription.add(complaints + "987654321SAMPLE5550100000001demo1234567$-9");
    }

    if (labs != null){
      combinedPrescription.addAll(getLabs());
    }

    if (procedures != null) {
      combinedPrescription.addAll(getProcedures());
    }

    return combinedPrescription;
  }

  /**
   * Returns a copy, or null rather than an empty list when diseases was never set, so callers must
   * check for null.
   */
  public ArrayList<Disease> getDiseases() {
    if (diseases != null)
      return new ArrayList<>(diseases);
    return null;
  }

  public ArrayList<Lab> getLabs() {
    return labs == null ? null : new ArrayList<>(labs);
  }

  public ArrayList<Medicine> getMedicines() {
    return medicines == null ? null : new ArrayList<>(medicines);
  }

  public ArrayList<Procedure> getProcedures() {
    return procedures == null ? null : new ArrayList<>(procedures);
  }

  /**
   * Builds inputs from labs, procedures and medicines, in that order, then appends the caller's
   * existing items; a null argument only skips that merge. An existing item is skipped when equals
   * matches an input already collected. An NIHPrescriptionInput is added as is, an NIHPrescription
   * becomes an input carrying only its id, and any other type is ignored.
   */
  public <T> ArrayList<NIHPrescriptionInput> toPrescriptionInput(ArrayList<T> alreadyExistingAdditionalPrescription) {
    ArrayList<NIHPrescriptionInput> nihPrescriptionInputs = new ArrayList<>();

    if (labs != null) {
      for (Lab lab : labs) {
        nihPrescriptionInputs.add(lab.toNihInput());
      }
    }

    if (procedures != null) {
      for (Procedure proc : procedures) {
        nihPrescriptionInputs.add(proc.toNihInput());
      }
    }

    if (medicines != null) {
      for (Medicine med : medicines) {
        nihPrescriptionInputs.add(med.toNihInput());
      }
    }


    if (alreadyExistingAdditionalPrescription != null) {
      for (T item : alreadyExistingAdditionalPrescription) {

        // The duplicate test runs on the original item before any conversion, and the list grows
        // as items are added, so the same input object listed twice is added once.
        if (nihPrescriptionInputs.contains(item))
          continue;

        if (item instanceof NIHPrescriptionInput) {
          nihPrescriptionInputs.add((NIHPrescriptionInput) item);
        } else if (item instanceof NIHPrescription) {
          NIHPrescription nihItem = (NIHPrescription) item;
          nihPrescriptionInputs.add(new NIHPrescriptionInput().setId(nihItem.getId()));
        }
      }
    }

    return nihPrescriptionInputs;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeTypedList(diseases);
    parcel.writeTypedList(labs);
    parcel.writeTypedList(procedures);
    parcel.writeTypedList(medicines);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * One diagnosis; its fields are written and read in declaration order, with isOther stored as a
   * byte of 1 or 0.
   */
  public static class Disease implements Parcelable {
    public int id;
    public String name;
    public String code;
    public int typeId;
    public boolean isOther;

    protected Disease(Parcel in) {
      id = in.readInt();
      name = in.readString();
      code = in.readString();
      typeId = in.readInt();
      isOther = in.readByte() != 0;
    }

    public static final Creator<Disease> CREATOR = new Creator<Disease>() {
      @Override
      public Disease createFromParcel(Parcel in) {
        return new Disease(in);
      }

      @Override
      public Disease[] newArray(int size) {
        return new Disease[size];
      }
    };

    /**
     * Wraps this disease in an NIHPrescription through that class's constructor.
     */
    public NIHPrescription toNIHPrescription() {
      return new NIHPrescription(this);
    }

    /**
     * Copies id, name, isOther and typeId; the code field is not passed to the input.
     */
    public NIHPrescriptionInput toNihInput() {
      return new NIHPrescriptionInput()
          .setId(id)
          .setName(name)
          .setOther(isOther)
          .setTypeId(typeId);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(id);
      dest.writeString(name);
      dest.writeString(code);
      dest.writeInt(typeId);
      dest.writeByte((byte) (isOther ? 1 : 0));
    }
  }

  /**
   * One lab test; the parcel order puts id before name, unlike the declaration order, and both
   * writeToParcel and the constructor follow it.
   */
  public static class Lab implements Parcelable {
    public String name;
    public int id;
    public String loincCode;
    public String instructions;
    public int typeId;
    public boolean isOther;

    protected Lab(Parcel in) {
      id = in.readInt();
      name = in.readString();
      loincCode = in.readString();
      instructions = in.readString();
      typeId = in.readInt();
      isOther = in.readByte() != 0;
    }

    public static final Creator<Lab> CREATOR = new Creator<Lab>() {
      @Override
      public Lab createFromParcel(Parcel in) {
        return new Lab(in);
      }

      @Override
      public Lab[] newArray(int size) {
        return new Lab[size];
      }
    };

    /**
     * Maps name, id, instructions, typeId and isOther; loincCode stays out of the input.
     */
    public NIHPrescriptionInput toNihInput() {
      return new NIHPrescriptionInput()
          .setName(name)
          .setId(id)
          .setInstructions(instructions)
          .setTypeId(typeId)
          .setOther(isOther);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(id);
      dest.writeString(name);
      dest.writeString(loincCode);
      dest.writeString(instructions);
      dest.writeInt(typeId);
      dest.writeByte((byte) (isOther ? 1 : 0));
    }
  }

  /**
   * One medicine with dosing details; eleven values are parceled in declaration order, with
   * isOther as a byte.
   */
  public static class Medicine implements Parcelable {
    public int id;
    public String name;
    public String medicineCode;
    public String instructions;
    public String Dose;
    public String frequency;
    public int duration;
    public String route;
    public int quantity;
    public int typeId;
    public boolean isOther;

    protected Medicine(Parcel in) {
      id = in.readInt();
      name = in.readString();
      medicineCode = in.readString();
      instructions = in.readString();
      Dose = in.readString();
      frequency = in.readString();
      duration = in.readInt();
      route = in.readString();
      quantity = in.readInt();
      typeId = in.readInt();
      isOther = in.readByte() != 0;
    }

    public static final Creator<Medicine> CREATOR = new Creator<Medicine>() {
      @Override
      public Medicine createFromParcel(Parcel in) {
        return new Medicine(in);
      }

      @Override
      public Medicine[] newArray(int size) {
        return new Medicine[size];
      }
    };

    /**
     * Dose feeds setDosage; every field except medicineCode reaches the input.
     */
    public NIHPrescriptionInput toNihInput() {
      return new NIHPrescriptionInput()
          .setId(id)
          .setName(name)
          .setInstructions(instructions)
          .setDosage(Dose)
          .setFrequency(frequency)
          .setRoute(route)
          .setQuantity(quantity)
          .setDuration(duration)
          .setTypeId(typeId)
          .setOther(isOther);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(id);
      dest.writeString(name);
      dest.writeString(medicineCode);
      dest.writeString(instructions);
      dest.writeString(Dose);
      dest.writeString(frequency);
      dest.writeInt(duration);
      dest.writeString(route);
      dest.writeInt(quantity);
      dest.writeInt(typeId);
      dest.writeByte((byte) (isOther ? 1 : 0));
    }
  }

  /**
   * One procedure; written and read in declaration order, with isOther as a byte of 1 or 0.
   */
  public static class Procedure implements Parcelable {
    public int id;
    public String name;
    public String cptCode;
    public String instructions;
    public int typeId;
    public boolean isOther;

    protected Procedure(Parcel in) {
      id = in.readInt();
      name = in.readString();
      cptCode = in.readString();
      instructions = in.readString();
      typeId = in.readInt();
      isOther = in.readByte() != 0;
    }

    public static final Creator<Procedure> CREATOR = new Creator<Procedure>() {
      @Override
      public Procedure createFromParcel(Parcel in) {
        return new Procedure(in);
      }

      @Override
      public Procedure[] newArray(int size) {
        return new Procedure[size];
      }
    };

    /**
     * Maps the same five fields as a lab does; cptCode is not passed to the input.
     */
    public NIHPrescriptionInput toNihInput() {
      return new NIHPrescriptionInput()
          .setName(name)
          .setId(id)
          .setInstructions(instructions)
          .setTypeId(typeId)
          .setOther(isOther);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(id);
      dest.writeString(name);
      dest.writeString(cptCode);
      dest.writeString(instructions);
      dest.writeInt(typeId);
      dest.writeByte((byte) (isOther ? 1 : 0));
    }
  }

}
