/*
 * Wraps a single string value with a getter and a setter. The value starts as null.
 */
package demo.f1coders.schoolbell.Model;

public class grommingdatanewmodel {

String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
