/*
 * Groups an Info, a Payload and a proceedWithTransaction flag into one holder with plain getters
 * and setters. The flag defaults to false until it is set.
 */
package com.tallevan.sehatkahani.entities;

public class PatientConsultationOptionEntity{

	private com.tallevan.sehatkahani.entities.Info info;

	private boolean proceedWithTransaction;

	private com.tallevan.sehatkahani.entities.Payload payload;

	public com.tallevan.sehatkahani.entities.Info getInfo(){
		return info;
	}

	public boolean isProceedWithTransaction(){
		return proceedWithTransaction;
	}

	public com.tallevan.sehatkahani.entities.Payload getPayload(){
		return payload;
	}

	public void setInfo(com.tallevan.sehatkahani.entities.Info info){
		this.info = info;
	}

	public void setProceedWithTransaction(boolean proceedWithTransaction){
		this.proceedWithTransaction = proceedWithTransaction;
	}

	public void setPayload(com.tallevan.sehatkahani.entities.Payload payload){
		this.payload = payload;
	}
}
