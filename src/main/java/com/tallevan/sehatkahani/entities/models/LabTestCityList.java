/*
 * Pairs a city name with its lab branches. A branch id is a boxed Integer, so unlike the int ids
 * elsewhere it can be null and must be checked before unboxing.
 */
package com.tallevan.sehatkahani.entities.models;

import java.util.List;

/**
 * A city of the cart's laboratory with the branches there.
 */
public class LabTestCityList {
    private String cityName;
    private List<LabTestBranchList> labTestBranchList;

    public String getCityName() {
        return cityName;
    }

    public List<LabTestBranchList> getLabTestBranchList() {
        return labTestBranchList;
    }

    public static class LabTestBranchList {
        private Integer id;
        private String branchName;

        public Integer getId() {
            return id;
        }

        public String getBranchName() {
            return branchName;
        }
    }
}
