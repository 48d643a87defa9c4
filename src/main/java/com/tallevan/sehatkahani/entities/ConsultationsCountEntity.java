/*
 * Summarizes a user's consultation allowances: a free-consultation count, a first-free flag, and
 * optional promotion and subscription details, each with its own doctor and speciality lists. The
 * delegating accessors check for a missing promotion or subscription, returning null for lists and
 * 0 for ids and counts, so callers need not test the nested objects themselves.
 */
package com.tallevan.sehatkahani.entities;

import java.util.ArrayList;

public class ConsultationsCountEntity {
    private int freeConsultations;

    /**
     * Public and mutable, unlike the other fields; IsFirstFreeConsultation reads the same value.
     */
    public boolean firstFreeConsultation;

    Promotion promotions;

    Subscription subscription;

    /**
     * Inner (non-static) class: its doctors list holds String ids and specialities holds Integer
     * ids.
     */
    class Subscription{

        int id;

        int consultations;
        ArrayList<String> doctors;

        ArrayList<Integer> specialities;

        public ArrayList<Integer> getSpecialities() {
            return specialities;
        }

        public ArrayList<String> getSubscriptionDoctorsIds() {
            return doctors;
        }
    }

    class Promotion{
        int id;
        int totalFree;
        int remainingFree;
        ArrayList<String> doctors;
        ArrayList<Integer> specialities;

        public ArrayList<String> getPromotionDoctors() {
            return doctors;
        }

        public ArrayList<Integer> getSpecialities() {
            return specialities;
        }
    }

    /**
     * Returns null, not an empty list, when there is no promotion; callers must check for null
     * before iterating.
     */
    public ArrayList<String> getPromotionAllDoctors() {

        if(promotions==null)
            return null;
        else
            return promotions.getPromotionDoctors();

    }

    public ArrayList<Integer> getPromotionSpecialities() {
        if(promotions==null)
            return null;
        else
            return promotions.getSpecialities();
    }

    public ArrayList<String> getSubscriptionAllDoctors() {
        if(subscription==null)
            return null;
        else
            return subscription.getSubscriptionDoctorsIds();
    }

    public ArrayList<Integer> getSubscriptionSpecialities() {
        if(subscription==null)
            return null;
        else
            return subscription.getSpecialities();
    }

    /**
     * Yields 0 both when there is no promotion and when one exists with no remaining free uses, so
     * callers cannot tell those cases apart.
     */
    public int promotionRemainingFree() {
        if(promotions==null)
            return 0;
        return promotions.remainingFree;
    }

    public int promotionId(){

        if(promotions==null)
            return 0;
        return promotions.id;
    }

    public int subscriptionId(){
        if(subscription==null)
            return 0;
        return subscription.id;
    }

    public boolean IsFirstFreeConsultation() {
        return firstFreeConsultation;
    }

    public int getFreeConsultations() {
        return freeConsultations;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public boolean hasFreeConsultation() {
        // True only for a strictly positive count; zero or a negative value both give false.
        return freeConsultations > 0;
    }

    public boolean hasNoSubscription() {
        return  subscription ==null;
    }
}
