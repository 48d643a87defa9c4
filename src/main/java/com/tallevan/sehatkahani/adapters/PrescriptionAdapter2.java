/*
 * Lays out a prescription form as one RecyclerView: a medicine section, a procedure section and a
 * lab section, each holding its items plus one extra row, then two final rows whose holders bind
 * the note and the complaint. Holders send add, view and remove requests back through three
 * ResultListener fields. Adding and viewing open a NihPrescriptionDialog that holds the medicine,
 * lab and procedure data sources; its result updates a list or single entry, followed by a full
 * redraw. The context must be a BaseActivity, because every dialog open casts it.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.dialogs.NihPrescriptionDialog;
import com.tallevan.sehatkahani.entities.responses.NIHPrescriptionData;
import com.tallevan.sehatkahani.listeners.ResultListener;
import com.tallevan.sehatkahani.service.input.NIHPrescriptionInput;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.viewholders.PrescriptionItemViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;

import java.util.ArrayList;

public class PrescriptionAdapter2 extends RecyclerView.Adapter {
    private final NIHPrescriptionData medicineData;
    private final NIHPrescriptionData labData;
    private final NIHPrescriptionData procedureData;

    private ArrayList<NIHPrescriptionInput> medicines;
    private ArrayList<NIHPrescriptionInput> procedures;
    private ArrayList<NIHPrescriptionInput> labs;
    /**
     * These fields are written as side effects of getItemViewType, and position also by
     * onAddClick; bindItem picks the section from the holder class, not from them.
     */
    boolean isNoteRow = false;
    boolean isMiddleRow = false;
    private Context context;
    int position;

    /**
     * Each of these is a single optional entry, null when absent; getNoteInstructions and
     * getComplainInstructions return null in that case.
     */
    private NIHPrescriptionInput noteInput =null;
    private NIHPrescriptionInput complainInput =null;

    /**
     * initDialog replaces this after each medicine add and before viewing a medicine. Holders made
     * by onCreateViewHolder keep whichever instance was current when they were created.
     */
    private NihPrescriptionDialog dialog = null;

    public PrescriptionAdapter2(Context context, NIHPrescriptionData medicineData, NIHPrescriptionData labData, NIHPrescriptionData procedureData) {
        this.medicineData = medicineData;
        this.labData =labData;
        this.procedureData =procedureData;
        initDialog();
        medicines =new ArrayList<>();
        procedures=new ArrayList<>();
        labs =new ArrayList<>();
        this.context =context;
    }
    /**
     * Creates the dialog object and supplies it the prescription data sources
     */
    private void initDialog(){
    // Create the dialog object
        dialog = new NihPrescriptionDialog();
    // Supply the data sources
        dialog.setDataSources(medicineData, labData,procedureData);
    }

    private Integer getMedicineCount() {
        return medicines.size();
    }

    private Integer getProcedureCount() {
        return procedures.size();
    }

    private Integer getLabCount() {
        return labs.size();
    }

    private Integer countMedicines(){
        return medicines.size();
    }
    private Integer countProcedures(){
        return procedures.size();
    }
    private Integer countLabs(){
        return labs.size();
    }
    /**
     * Each add appends, closes the dialog and redraws everything, because one insertion shifts the
     * positions of every later section.
     */
    private void addLab(NIHPrescriptionInput data){
        labs.add(data);
        dialog.dismiss();
        notifyDataSetChanged();
    }
    private void addProcedure(NIHPrescriptionInput data){
        procedures.add(data);
        dialog.dismiss();
        notifyDataSetChanged();
    }

    private void setNote(NIHPrescriptionInput data){
        noteInput =data;
        dialog.dismiss();
        notifyDataSetChanged();
    }
    private void setComplain(NIHPrescriptionInput data) {
        complainInput =data;
        dialog.dismiss();
        notifyDataSetChanged();
    }

    /**
     * Called by item view holder to indicate a add prescription button has been clicked
     * @param type Type of prescription added
     */
    private void onAddClick(String type){

        // The keys are the section names holders send through onAddRequested. Complain and Note
        // pass their current entry (or null) to the dialog, and their result replaces that entry
        // instead of appending. Any other key does nothing.
        switch (type){
            case "lab":
                dialog.openDialog((BaseActivity) context, type, NihPrescriptionDialog.Mode.ADD,null, (data) ->{
                    addLab((NIHPrescriptionInput) data);
                });

                 break;
            case "medicine":
                dialog.openDialog((BaseActivity) context, type, NihPrescriptionDialog.Mode.ADD,null, (data) ->{
                    addMedicine((NIHPrescriptionInput) data);
                });

                position = 0;
                break;
            case "procedure":
                dialog.openDialog((BaseActivity) context, type, NihPrescriptionDialog.Mode.ADD,null, (data) ->{
                    addProcedure((NIHPrescriptionInput) data);
                });

                break;
            case "Complain":
               dialog.openDialog((BaseActivity) context, type, NihPrescriptionDialog.Mode.ADD, complainInput, (data) ->{
                   setComplain((NIHPrescriptionInput) data);
               });
               break;
            case "Note":
                dialog.openDialog((BaseActivity) context, type, NihPrescriptionDialog.Mode.ADD, noteInput, (data) ->{
                    setNote((NIHPrescriptionInput) data);
                });
                break;
        }

    }
    /**
     * Capture when an item is removed from given section
     * @param data Section name and data
     */
    private void onItemRemovedFromList(Pair<String, NIHPrescriptionInput> data){
        // ArrayList.remove(Object) drops the first element equal to the given one; for Complain
        // and Note, the single entry is cleared instead.
        switch (data.first){
            case "lab":
                labs.remove(data.second);
                notifyDataSetChanged();
                break;
            case "medicine":
                medicines.remove(data.second);
                notifyDataSetChanged();
                break;
            case "procedure":
                procedures.remove(data.second);
                notifyDataSetChanged();
                break;
            case "Complain":
                complainInput =null;
                notifyDataSetChanged();
                break;
            case "Note":
                noteInput =null;
                notifyDataSetChanged();
                break;
        }
    }
    /**
     * Callback from the view dialog; dismisses it
     * @param data Data shown in the dialog
     */
    private void onEditDismissed(NIHPrescriptionInput data){
        dialog.dismiss();
    }
    /**
     * Callback when an item's view button has been clicked
     * @param data Section name and data
     */
    private void onItemViewClick(Pair<String, NIHPrescriptionInput> data){
        // Medicine gets a fresh dialog before viewing; the other sections reuse the current one.
        if(data.first.equals("medicine")){
            initDialog();
        }
        dialog.openDialog((BaseActivity) context, data.first, NihPrescriptionDialog.Mode.VIEW,data.second, (d) ->{
            onEditDismissed((NIHPrescriptionInput) d);
        });
    }
    /* Listener for onAddClick() */
    private final ResultListener onAddRequested = (data) -> onAddClick((String)data);
    /* Listener for onItemRemovedFromList() */
    private final ResultListener onItemRemoved = (data) -> onItemRemovedFromList((Pair<String,NIHPrescriptionInput>)data);
    /* Listener for onItemViewClick() */
    private final ResultListener onItemViewed = (data) -> onItemViewClick((Pair<String,NIHPrescriptionInput>)data);

    private void addMedicine(NIHPrescriptionInput data){
        medicines.add(data);
        dialog.dismiss();
        notifyDataSetChanged();
        // A new dialog replaces the one just dismissed, so the next open starts from a fresh
        // instance with the same data sources.
        initDialog();
    }
    public String getComplainInstructions(){
        return complainInput ==null? null: complainInput.getInstructions();
    }
    public ArrayList getAllItems(){
        // The order is medicines, then labs, then procedures; the note and complaint are not
        // included.
        ArrayList list =new ArrayList<>(medicines);
        if(labs !=null)
            list.addAll(labs);
        if(procedures !=null)
            list.addAll(procedures);
        return list;
    }

    public String getNoteInstructions(){
        return noteInput ==null? null: noteInput.getInstructions();
    }
    private Integer sizeMedicines(){return medicines.size();}
    private Integer sizeProcedures(){return procedures.size();}
    private Integer sizeLabs(){return labs.size();}

    @Override
    public int getItemCount() {
        // Each of the three sections has one row beyond its items, plus the two final rows: 2
        // medicines, 1 procedure and no labs give 3 + 5 = 8 rows.
        return AppUtils.runOrDefault(this::getMedicineCount,0)+AppUtils.runOrDefault(this::getProcedureCount,0)+AppUtils.runOrDefault(this::getLabCount,0)+5;
    }

    @Override
    public int getItemViewType(int position) {
        // Each border is a section's item count plus its extra row. The tests are checked in
        // order: position < medBorder is medicine, then position - medBorder < procdurBorder is
        // procedure, then the lab test. With counts 2, 1 and 0, positions 0 to 2 give 1, positions
        // 3 and 4 give 3, and position 5 gives 4.
        int medBorder = AppUtils.runOrDefault(this::countMedicines,0)+1;
        int procdurBorder = AppUtils.runOrDefault(this::countProcedures,0)+1;
        int labBorder = AppUtils.runOrDefault(this::countLabs,0)+1;
        this.position =  position-2;
        boolean isMedicineRow = position < medBorder;
        boolean isProcedureRow =(position-medBorder)<procdurBorder;
        boolean isLabRow =(position-medBorder-procdurBorder)<labBorder;
        // Past the sections, the last two rows are 5 then 6, e.g. 6 gives 5 and 7 gives 6.
        isNoteRow = !isMedicineRow && !isProcedureRow && !isLabRow && position == getItemCount() - 2;
        isMiddleRow = !isMedicineRow && !isLabRow && !isProcedureRow;
        if (isMedicineRow) {
            return 1;
        } else if (isProcedureRow) {
            return 3;
        } else if (isLabRow) {
            return 4;
        } else if(isNoteRow) {
            return 5;
        }else{
            return 6;
        }
    }


    /* Binds the data at position to the view holder */
    public void bindItem(BaseViewHolder holder, int position){
        // Picks the section from the holder's class, then turns the adapter position into an index
        // within that section; the row past a section's items binds null. With counts 2, 1 and 0:
        // position 2 binds null as a medicine, position 3 is procedure index 0, and position 5 is
        // lab index 0, which binds null.
        int medicineCount = AppUtils.runOrDefault(this::sizeMedicines,0);
        int borderMedicine = medicineCount+1;
        int procedureCount = AppUtils.runOrDefault(this::sizeProcedures,0);
        int borderProcedure = procedureCount+1;
        int labCount = AppUtils.runOrDefault(this::sizeLabs,0);
        int labBorder = labCount+1;

        if (holder instanceof PrescriptionItemViewHolder.MedicineViewHolder) {
            Log.e("TAG1", "NIHMedineVH " + borderMedicine + " " + position);
            holder.bind(!medicines.isEmpty() && position < medicineCount ? medicines.get(position):null);
            // The logged lookup skips the bound check, so on a section's extra row get throws
            // IndexOutOfBoundsException, which the catch prints.
            try {
                if(medicines!=null) {
                    Log.e("TAG2", "NIHMedicineVH = " + medicines.get(position).getName()+medicines.get(position).getId());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        } else if (holder instanceof PrescriptionItemViewHolder.ProcedureViewHolder) {
            int procIndex = position-(borderMedicine);
            Log.e("TAG1", "NIHProVH " + borderProcedure + " " + procIndex);
            holder.bind(!procedures.isEmpty() && procIndex < procedureCount ? procedures.get(procIndex): null);
            try {
                if(procedures!=null) {
                    Log.e("TAG2", "NIHProcedureVH = " + procedures.get(procIndex).getName() + " " + procedures.get(procIndex).getId() + " " + procIndex);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (holder instanceof PrescriptionItemViewHolder.LabViewHolder) {
            int labIndex = position-(borderMedicine+borderProcedure);
            Log.e("TAG1","NIHLabVH "+labBorder+" "+labIndex);
            holder.bind(!labs.isEmpty() && labIndex < labCount ? labs.get(labIndex) : null);
            try {
                if(labs!=null) {
                    Log.e("TAG2", "NIHLabVH = " + labs.get(labIndex).getName());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (holder instanceof PrescriptionItemViewHolder.NoteViewHolder) {
            // Note and complaint holders bind their single entry, possibly null, whatever the
            // position.
            holder.bind(noteInput);
            Log.e("TAG1","NIHNoteVH"+position);
        }else if (holder instanceof PrescriptionItemViewHolder.ComplainViewHolder) {
            holder.bind(complainInput);
            Log.e("TAG1","NIHComplainVHcomplain1");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder)holder,position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType from getItemViewType picks the holder kind inside
        // PrescriptionItemViewHolder.createViewHolder, which also receives the current dialog and
        // the three listeners.
        return PrescriptionItemViewHolder.createViewHolder(context,parent, dialog, viewType, onItemRemoved, onAddRequested, onItemViewed);
    }
}
