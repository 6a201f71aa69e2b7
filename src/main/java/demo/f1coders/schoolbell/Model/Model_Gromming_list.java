/*
 * Plain holder for one grooming date: its count, a criteria string and a list of
 * grommingdatanewmodel rows, set and read with no checks.
 */
package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

/**
 * One dated grooming entry with its criteria count and the criteria themselves.
 */
public class Model_Gromming_list {

    String date;
    /**
     * Count as text; nothing here keeps it equal to the size of criteriaList.
     */
    String count;
    String groomingcriteria;
    /**
     * Null until setCriteriaList is called; the getter returns the list object itself, so changes
     * made through it show here.
     */
    ArrayList<grommingdatanewmodel> criteriaList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGroomingcriteria() {
        return groomingcriteria;
    }

    public void setGroomingcriteria(String groomingcriteria) {
        this.groomingcriteria = groomingcriteria;
    }

    public ArrayList<grommingdatanewmodel> getCriteriaList() {
        return criteriaList;
    }

    public void setCriteriaList(ArrayList<grommingdatanewmodel> criteriaList) {
        this.criteriaList = criteriaList;
    }
}
