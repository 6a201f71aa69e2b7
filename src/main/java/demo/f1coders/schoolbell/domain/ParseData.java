/*
 * Turns JSON response text from the server into ArrayLists of model objects for the app's screens.
 * Every public method parses the whole string afresh, goes into the top-level "Data" object, walks
 * one named array (sometimes one nested inside it), and copies string fields into a new model
 * through its setters. The methods are independent and need no call order. The only shared state
 * is the indextext field, which the survey-question parser writes. Each method catches its own
 * JSONException, prints it, and returns the list built up to that point, so bad or incomplete
 * input gives a shorter or empty list instead of an exception.
 */
package demo.f1coders.schoolbell.domain;

import android.util.Log;

import demo.f1coders.schoolbell.Model.GpsNotificationModel;
import demo.f1coders.schoolbell.Model.ModelDaysAdapter;
import demo.f1coders.schoolbell.Model.Model_All_Round_Report_Acadamic;
import demo.f1coders.schoolbell.Model.Model_Attendance;
import demo.f1coders.schoolbell.Model.Model_Corrent_Time_Table_List;
import demo.f1coders.schoolbell.Model.Model_Exam_Names;
import demo.f1coders.schoolbell.Model.Model_Fee_chouseplan;
import demo.f1coders.schoolbell.Model.Model_Gromming_list;
import demo.f1coders.schoolbell.Model.Model_Homework_Matrial;
import demo.f1coders.schoolbell.Model.Model_Monthly_Fees;
import demo.f1coders.schoolbell.Model.Model_Notification_list;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Option;
import demo.f1coders.schoolbell.Model.Model_Servay_Report_Question;
import demo.f1coders.schoolbell.Model.Model_Servey_Question_list;
import demo.f1coders.schoolbell.Model.Model_Studey_metrial;
import demo.f1coders.schoolbell.Model.Model_Studey_mutrial_file;
import demo.f1coders.schoolbell.Model.Model_all_round_report_extra_activity;
import demo.f1coders.schoolbell.Model.Model_exam_Subject_List;
import demo.f1coders.schoolbell.Model.Model_servey_answar_list;
import demo.f1coders.schoolbell.Model.Model_servey_list;
import demo.f1coders.schoolbell.Model.Model_student_avrage;
import demo.f1coders.schoolbell.Model.Modle_Extra_curricular;
import demo.f1coders.schoolbell.Model.Modle_Holiday_list;
import demo.f1coders.schoolbell.Model.Modle_Invoice_list;
import demo.f1coders.schoolbell.Model.grommingdatanewmodel;
import demo.f1coders.schoolbell.Model.model_All_round_Over_All_Comment_And_Reports;
import demo.f1coders.schoolbell.Model.model_circular;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from indextext the class holds no state, so one instance can serve any number of parse
 * calls. Each method builds a new list on every call and hands it to the caller.
 */
public class ParseData {

    /**
     * Set only by getarrviewserveyquestionlist to the 1-based position of the question being
     * parsed. After that method finishes a three-question survey it holds 3. No other method reads
     * it.
     */
    int indextext;

    /**
     * Reads Data.holiday into Modle_Holiday_list objects: from_date goes to setdate, to_date to
     * setTodays, days to setNumberofdays, name to setHolidayName and file to setImagesURl.
     * Android's org.json getString turns numbers into text, so a days value of 3 arrives as "3".
     */
    public ArrayList<Modle_Holiday_list> getarrHolidaylist(String stringjson) {
        ArrayList<Modle_Holiday_list> arrHolidaylist = new ArrayList<>();
        Modle_Holiday_list obj;
        try {
            // Any lookup or parse failure jumps to the catch below, which sits outside the loop.
            // If the third holiday lacks "file", the first two are already in the list and are
            // returned, and the rest are dropped.
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("holiday");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Modle_Holiday_list();
                obj.setId(jobj.getString("id"));
                obj.setdate(jobj.getString("from_date"));
                obj.setTodays(jobj.getString("to_date"));
                obj.setNumberofdays(jobj.getString("days"));
                obj.setHolidayName(jobj.getString("name"));
                obj.setImagesURl(jobj.getString("file"));
                arrHolidaylist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is returned whether or not a JSONException was caught, so the return value
        // alone does not show whether the parse was cut short.
        return arrHolidaylist;
    }


    /**
     * Reads Data.activity into Modle_Extra_curricular objects. Two keys cross over on the way in:
     * the JSON "stat" value goes to setStatus and the JSON "status" value goes to setStat, while
     * total_seats goes to setTotalstatus. A change on either side has to keep this pairing.
     */
    public ArrayList<Modle_Extra_curricular> getarrExtracurricular(String stringjson) {
        ArrayList<Modle_Extra_curricular> arrActivitylist = new ArrayList<>();
        Modle_Extra_curricular obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("activity");
            // All eleven keys are read with getString, which throws when a key is absent. One
            // activity missing activity_report ends the loop, and only the activities before it
            // are returned.
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Modle_Extra_curricular();
                obj.setId(jobj.getString("id"));
                obj.setName(jobj.getString("name"));
                obj.setActivity_date(jobj.getString("activity_date"));
                obj.setLast_participation_date(jobj.getString("last_participation_date"));
                obj.setTime(jobj.getString("time"));
                obj.setStatus(jobj.getString("stat"));
                obj.setTotalstatus(jobj.getString("total_seats"));
                obj.setStat(jobj.getString("status"));
                obj.setActivity_msg(jobj.getString("activity_msg"));
                obj.setFile(jobj.getString("file"));
                obj.setActivity_report(jobj.getString("activity_report"));
                arrActivitylist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrActivitylist;
    }

    // Circular List
    public ArrayList<model_circular> getarrCirculars(String stringjson) {
        ArrayList<model_circular> arrCircularlist = new ArrayList<>();
        model_circular obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("circular_list");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new model_circular();
                obj.setDoc_title(jobj.getString("doc_title"));
                obj.setDoc_desc(jobj.getString("doc_desc"));
                obj.setDoc_file_path(jobj.getString("doc_file_path"));
                obj.setDoc_remark(jobj.getString("doc_remark"));
                obj.setDoc_date(jobj.getString("doc_date"));
                arrCircularlist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrCircularlist;
    }

    /**
     * Reads Data.survey into Model_servey_list objects, one per survey in server order.
     * survey_status, report_status and survey_expired (stored through setServay_Exp_Status) are
     * kept as the raw strings sent. Nothing here compares or interprets them.
     */
    public ArrayList<Model_servey_list> getarrserveylist(String stringjson) {
        ArrayList<Model_servey_list> arrSurveylist = new ArrayList<>();
        Model_servey_list obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("survey");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_servey_list();
                obj.setId(jobj.getString("id"));
                obj.setName(jobj.getString("name"));
                obj.setDesc(jobj.getString("desc"));
                obj.setPublish_date(jobj.getString("publish_date"));
                obj.setLast_day(jobj.getString("last_day"));
                obj.setSurvey_status(jobj.getString("survey_status"));
                obj.setReport_status(jobj.getString("report_status"));
                obj.setServay_Exp_Status(jobj.getString("survey_expired"));
                arrSurveylist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrSurveylist;
    }

    /**
     * Reads Data.grooming into one Model_Gromming_list per dated entry, with its date and count.
     * The nested grooming_data array is walked in order, and each grooming_criteria string is
     * passed to setGroomingcriteria in turn on the same object, so what the model holds depends on
     * that setter. getarrGromminglist_new keeps each criterion as a separate item.
     */
    public ArrayList<Model_Gromming_list> getarrGromminglist(String stringjson) {
        ArrayList<Model_Gromming_list> arrGroominglist = new ArrayList<>();
        Model_Gromming_list obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("grooming");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                // grooming_data is fetched before the model is built. An entry without that array
                // therefore stops the whole parse even when its date and count are present.
                JSONArray jarrcriteria = jobj.getJSONArray("grooming_data");
                obj = new Model_Gromming_list();
                obj.setDate(jobj.getString("date"));
                obj.setCount(jobj.getString("count"));
                for (int k = 0; k < jarrcriteria.length(); k++) {
                    // optJSONObject returns null for an element that is not a JSON object. The
                    // getString call on it would then throw a NullPointerException, which the
                    // JSONException handler does not catch.
                    JSONObject jobjj = jarrcriteria.optJSONObject(k);
                    obj.setGroomingcriteria(jobjj.getString("grooming_criteria"));
                }
                arrGroominglist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrGroominglist;
    }


    /**
     * Reads the same Data.grooming layout as getarrGromminglist, but stores each criterion as its
     * own grommingdatanewmodel. The list of criteria is passed through setCriteriaList. The
     * returned list has one element for each date.
     */
    public ArrayList<Model_Gromming_list> getarrGromminglist_new(String stringjson) {
        ArrayList<grommingdatanewmodel> arrcriterialist = new ArrayList<>();
        ArrayList<Model_Gromming_list> arrGroominglist = new ArrayList<>();
        grommingdatanewmodel obj;
        Model_Gromming_list groomingobj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("grooming");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarrcriteria = jobj.getJSONArray("grooming_data");
                // Each date gets its own model and list of criteria.
                groomingobj = new Model_Gromming_list();
                arrcriterialist = new ArrayList<>();
                for (int k = 0; k < jarrcriteria.length(); k++) {
                    JSONObject jobjj = jarrcriteria.optJSONObject(k);
                    obj = new grommingdatanewmodel();
                    obj.setData(jobjj.getString("grooming_criteria"));
                    arrcriterialist.add(obj);
                }

                // Only the criteria list is set on each model; date and count are not copied in
                // this variant, unlike getarrGromminglist. For two dates with 3 and 1 criteria,
                // the result holds two models whose lists have 3 and 1 items.
                groomingobj.setCriteriaList(arrcriterialist);
                arrGroominglist.add(groomingobj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrGroominglist;
    }


    /**
     * Reads Data.survey_question, giving each question its id, survey_id, text and a display index
     * taken from its position. The options of each question are fed one after another to setAnsid,
     * setAnsquestionid and setAnswar on the question object itself. getarranswarlist and
     * getarranswarlistbyquestion instead give every option its own object.
     */
    public ArrayList<Model_Servey_Question_list> getarrviewserveyquestionlist(String stringjson) {
        ArrayList<Model_Servey_Question_list> arrQuestionlist = new ArrayList<>();
        Model_Servey_Question_list obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("survey_question");
            for (int i = 0; i < jarr.length(); i++) {
                // The index comes from the loop counter, not from the JSON, so numbering runs 1 to
                // n even when the server's ids have gaps. Ids 40, 42 and 47 still show as 1, 2 and
                // 3. The "" + on the next lines turns the int into the String the setter takes.
                indextext = i + 1;
                JSONObject jobj = jarr.getJSONObject(i);
                // Every question must carry question_options as an array. A question without it
                // ends the parse, and only the earlier questions are kept.
                JSONArray jarroptions = jobj.getJSONArray("question_options");
                obj = new Model_Servey_Question_list();
                obj.setIdsurveyquestion(jobj.getString("id"));
                obj.setSurveyidsurveyquestion(jobj.getString("survey_id"));
                obj.setIndex("" + indextext);
                obj.setQuestion(jobj.getString("question"));

                for (int l = 0; l < jarroptions.length(); l++) {
                    JSONObject jobjj = jarroptions.optJSONObject(l);
                    obj.setAnsid(jobjj.getString("id"));
                    obj.setAnsquestionid(jobjj.getString("question_id"));
                    obj.setAnswar(jobjj.getString("question_option"));
                }

                arrQuestionlist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrQuestionlist;
    }


    /**
     * Flattens the options of all questions into one list in document order. Two questions with 3
     * and 2 options give 5 entries, the first three carrying the first question's id in
     * question_id. The link back to a question survives only through each option's own
     * question_id, which is not checked against its parent question's id.
     */
    public ArrayList<Model_servey_answar_list> getarranswarlist(String stringjson) {

        ArrayList<Model_servey_answar_list> arranswerlist = new ArrayList<>();
        Model_servey_answar_list obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("survey_question");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarroptions = jobj.getJSONArray("question_options");
                for (int k = 0; k < jarroptions.length(); k++) {
                    obj = new Model_servey_answar_list();
                    JSONObject jobjj = jarroptions.optJSONObject(k);
                    obj.setAnsid(jobjj.getString("id"));
                    obj.setAnsquestionid(jobjj.getString("question_id"));
                    obj.setAnswar(jobjj.getString("question_option"));
                    arranswerlist.add(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arranswerlist;
    }


    /**
     * Parses options the same way as getarranswarlist but keeps one inner list per question, so
     * outer index i matches question i of Data.survey_question. Questions with 3 and 2 options
     * give an outer list of two lists sized 3 and 2. A question whose question_options is empty
     * still gets an empty inner list, which keeps positions aligned.
     */
    public ArrayList<ArrayList<Model_servey_answar_list>> getarranswarlistbyquestion(String stringjson) {
        ArrayList<Model_servey_answar_list> arranswers = new ArrayList<>();
        ArrayList<ArrayList<Model_servey_answar_list>> arranswersbyquestion = new ArrayList<>();
        Model_servey_answar_list obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("survey_question");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarroptions = jobj.getJSONArray("question_options");
                // A new inner list is needed for each question. Reusing one list would make every
                // outer slot point to the same growing list, so each question would show every
                // option.
                arranswers = new ArrayList<>();
                for (int k = 0; k < jarroptions.length(); k++) {
                    obj = new Model_servey_answar_list();
                    JSONObject jobjj = jarroptions.optJSONObject(k);
                    obj.setAnsid(jobjj.getString("id"));
                    obj.setAnsquestionid(jobjj.getString("question_id"));
                    obj.setAnswar(jobjj.getString("question_option"));
                    arranswers.add(obj);
                }
                // The inner list is added only after all its options parse. If an option fails,
                // that question's partial list is never added, and the outer list ends at the
                // previous question.
                arranswersbyquestion.add(arranswers);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arranswersbyquestion;
    }


    /**
     * Reads only the question-level fields (id, survey_id and question) of Data.survey_question
     * into Model_Servay_Report_Question objects, one per question in server order. The option rows
     * of the same payload are parsed by getarrreoprtanswarlist.
     */
    public ArrayList<Model_Servay_Report_Question> getarrvserveyreportquestionlist(String stringjson) {
        ArrayList<Model_Servay_Report_Question> arrQuestionlist = new ArrayList<>();
        Model_Servay_Report_Question obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("survey_question");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                // getJSONArray throws when the key is absent or is not an array. Each question
                // must therefore carry question_options for parsing to go on past it.
                JSONArray jarroptions = jobj.getJSONArray("question_options");
                obj = new Model_Servay_Report_Question();
                obj.setId(jobj.getString("id"));
                obj.setServayid(jobj.getString("survey_id"));
                obj.setQuestion(jobj.getString("question"));
                arrQuestionlist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrQuestionlist;
    }


    /**
     * Flattens every question's options into one Model_Servay_Report_Option per option, in
     * document order. Besides id and question_id, each row carries ans_count and
     * ans_cnt_percentage exactly as the server sent them. No counts or percentages are computed or
     * checked here.
     */
    public ArrayList<Model_Servay_Report_Option> getarrreoprtanswarlist(String stringjson) {
        ArrayList<Model_Servay_Report_Option> arroptionlist = new ArrayList<>();
        Model_Servay_Report_Option obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("survey_question");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarroptions = jobj.getJSONArray("question_options");
                for (int k = 0; k < jarroptions.length(); k++) {
                    obj = new Model_Servay_Report_Option();
                    JSONObject jobjj = jarroptions.optJSONObject(k);
                    obj.setId(jobjj.getString("id"));
                    obj.setQusetionId(jobjj.getString("question_id"));
                    // The option's text key, question_option, is passed to setQuestionOptionID, so
                    // on this model that field holds the option text.
                    obj.setQuestionOptionID(jobjj.getString("question_option"));
                    obj.setAnsCount(jobjj.getString("ans_count"));
                    obj.setAnsCountPersents(jobjj.getString("ans_cnt_percentage"));

                    arroptionlist.add(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arroptionlist;
    }

    public ArrayList<Modle_Extra_curricular> getDailyTimeTable(String stringjson) {
        ArrayList<Modle_Extra_curricular> arrTimetablelist = new ArrayList<>();
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("marksheet");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                String examname = jobj.getString("exam_name");
                String examid = jobj.getString("exam_id");
                JSONArray jarrmarks = jobj.optJSONArray("exam_marks");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrTimetablelist;
    }

    /**
     * Reads Data.attendance, storing each record's status, color and title as raw strings. color
     * is kept in whatever form the server sends and is not parsed into a colour value here.
     */
    public ArrayList<Model_Attendance> getarrAttendance(String stringjson) {
        ArrayList<Model_Attendance> arrAttendancelist = new ArrayList<>();
        Model_Attendance obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("attendance");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_Attendance();
                obj.setStatus(jobj.getString("status"));
                obj.setColor(jobj.getString("color"));
                obj.setTitle(jobj.getString("title"));
                arrAttendancelist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrAttendancelist;
    }

    /**
     * Reads Data.exam_timetable: exam_date goes to setExamData, time to setExamTime, subject to
     * setExamSubject and marks to setExamMearks. All stay unparsed strings, kept in server order
     * with no sorting by date.
     */
    public ArrayList<Model_Corrent_Time_Table_List> getcirrenttimetablelist(String stringjson) {
        ArrayList<Model_Corrent_Time_Table_List> arrTimetablelist = new ArrayList<>();
        Model_Corrent_Time_Table_List obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("exam_timetable");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_Corrent_Time_Table_List();
                obj.setExamData(jobj.getString("exam_date"));
                obj.setExamTime(jobj.getString("time"));
                obj.setExamSubject(jobj.getString("subject"));
                obj.setExamMearks(jobj.getString("marks"));
                arrTimetablelist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrTimetablelist;
    }


    /**
     * Reads only exam_id and exam_name from each Data.marksheet entry, one Model_Exam_Names per
     * exam. The per-subject rows nested in the same entries are read by getMarksheetSubjectList.
     */
    public ArrayList<Model_Exam_Names> getMarksheetExamName(String stringjson) {
        ArrayList<Model_Exam_Names> arrExamlist = new ArrayList<>();
        Model_Exam_Names obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("marksheet");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_Exam_Names();
                obj.setExamID(jobj.getString("exam_id"));
                obj.setExamName(jobj.getString("exam_name"));
                arrExamlist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrExamlist;
    }

    /**
     * Flattens the exam_marks of every marksheet entry into one list of subject rows and drops
     * rows whose subject_name is "Total". An exam with Maths, Science and TOTAL rows adds two
     * items. getMarksheetSubjectListgrp keeps the total row.
     */
    public ArrayList<Model_exam_Subject_List> getMarksheetSubjectList(String stringjason) {
        ArrayList<Model_exam_Subject_List> arrExamSubjectList = new ArrayList<>();
        Model_exam_Subject_List obj;
        try {
            JSONObject mainobj = new JSONObject(stringjason);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("marksheet");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarrmarks = jobj.getJSONArray("exam_marks");
                for (int k = 0; k < jarrmarks.length(); k++) {
                    obj = new Model_exam_Subject_List();
                    JSONObject jobjj = jarrmarks.optJSONObject(k);
                    String value = jobjj.getString("subject_name");
                    // equalsIgnoreCase compares the whole name, so "TOTAL" and "total" are dropped
                    // while a subject called "Total Science" is kept.
                    if (!value.equalsIgnoreCase("Total")) {
                        // exam_id and exam_name are read from the subject row itself, not from the
                        // enclosing marksheet entry, so every row must carry both. The exam name
                        // goes to setHeaderiten.
                        obj.setExamID(jobjj.getString("exam_id"));
                        obj.setSubjectName(jobjj.getString("subject_name"));
                        obj.setMaxMarks(jobjj.getString("max_marks"));
                        obj.setObtainedMarks(jobjj.getString("obtained_marks"));
                        obj.setPassingMArks(jobjj.getString("passing_marks"));
                        obj.setGrade(jobjj.getString("grade"));
                        obj.setStatus(jobjj.getString("status"));
                        obj.setMedianMarks(jobjj.getString("median_marks"));
                        obj.setAvrageMarks(jobjj.getString("average_marks"));
                        obj.setHeaderiten(jobjj.getString("exam_name"));
                        arrExamSubjectList.add(obj);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrExamSubjectList;
    }





    /**
     * Parses the same way as getMarksheetExamName: one Model_Exam_Names per Data.marksheet entry,
     * with exam_id and exam_name, in server order.
     */
    public ArrayList<Model_Exam_Names> getMarksheetExamNamegrap(String stringjson) {
        ArrayList<Model_Exam_Names> arrExamlist = new ArrayList<>();
        Model_Exam_Names obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("marksheet");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_Exam_Names();
                obj.setExamID(jobj.getString("exam_id"));
                obj.setExamName(jobj.getString("exam_name"));
                arrExamlist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrExamlist;
    }

    /**
     * Flattens every marksheet's exam_marks like getMarksheetSubjectList but without the name
     * filter. A row named "Total" is kept as an ordinary subject row, so Maths, Science and Total
     * add three items.
     */
    public ArrayList<Model_exam_Subject_List> getMarksheetSubjectListgrp(String stringjason) {
        ArrayList<Model_exam_Subject_List> arrExamSubjectList = new ArrayList<>();
        Model_exam_Subject_List obj;
        try {
            JSONObject mainobj = new JSONObject(stringjason);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("marksheet");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarrmarks = jobj.getJSONArray("exam_marks");
                for (int k = 0; k < jarrmarks.length(); k++) {
                    obj = new Model_exam_Subject_List();
                    JSONObject jobjj = jarrmarks.optJSONObject(k);
                    obj.setExamID(jobjj.getString("exam_id"));
                    obj.setSubjectName(jobjj.getString("subject_name"));
                    obj.setMaxMarks(jobjj.getString("max_marks"));
                    obj.setObtainedMarks(jobjj.getString("obtained_marks"));
                    obj.setPassingMArks(jobjj.getString("passing_marks"));
                    obj.setGrade(jobjj.getString("grade"));
                    obj.setStatus(jobjj.getString("status"));
                    obj.setMedianMarks(jobjj.getString("median_marks"));
                    obj.setAvrageMarks(jobjj.getString("average_marks"));
                    obj.setHeaderiten(jobjj.getString("exam_name"));
                    arrExamSubjectList.add(obj);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrExamSubjectList;
    }

    /**
     * Reads Data.extra_activity for the all-round report and keeps only name, activity_date and
     * status. Each entry needs fewer keys than in the Data.activity list read by
     * getarrExtracurricular.
     */
    public ArrayList<Model_all_round_report_extra_activity> allroundgetarrExtracurricular(String stringjson) {
        ArrayList<Model_all_round_report_extra_activity> arrActivitylist = new ArrayList<>();
        Model_all_round_report_extra_activity obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("extra_activity");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_all_round_report_extra_activity();
                obj.setName(jobj.getString("name"));
                obj.setActivityDate(jobj.getString("activity_date"));
                obj.setStatus(jobj.getString("status"));
                arrActivitylist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrActivitylist;
    }

    /**
     * Reads Data.comments: each entry's comment text, time and teacher_name go into one model,
     * kept in server order with no sorting by time.
     */
    public ArrayList<model_All_round_Over_All_Comment_And_Reports> allroundgetarrcommentandRecomentation(String stringjson) {
        ArrayList<model_All_round_Over_All_Comment_And_Reports> arrCommentlist = new ArrayList<>();
        model_All_round_Over_All_Comment_And_Reports obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("comments");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new model_All_round_Over_All_Comment_And_Reports();
                obj.setComment(jobj.getString("comment"));
                obj.setTime(jobj.getString("time"));
                obj.setTeachername(jobj.getString("teacher_name"));
                arrCommentlist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrCommentlist;
    }

    /**
     * Reads a flat Data.exam_marks array, unlike the marksheet parsers, where exam_marks sits
     * inside each exam. Every row carries its own exam_id and exam_name. No rows are filtered, so
     * a "Total" subject row stays in, and all marks remain strings.
     */
    public ArrayList<Model_All_Round_Report_Acadamic> allroundgetarrAcadamic(String stringjson) {
        ArrayList<Model_All_Round_Report_Acadamic> arrMarklist = new ArrayList<>();
        Model_All_Round_Report_Acadamic obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("exam_marks");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_All_Round_Report_Acadamic();

                obj.setExamId(jobj.getString("exam_id"));
                obj.setExamName(jobj.getString("exam_name"));
                obj.setSubjectName(jobj.getString("subject_name"));
                obj.setMaxMark(jobj.getString("max_marks"));
                obj.setObtainedMarks(jobj.getString("obtained_marks"));
                obj.setPassingMarks(jobj.getString("passing_marks"));
                obj.setGrade(jobj.getString("grade"));
                obj.setStatus(jobj.getString("status"));
                obj.setMedianMarks(jobj.getString("median_marks"));
                obj.setAvrageMarks(jobj.getString("average_marks"));

                arrMarklist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrMarklist;
    }

    /**
     * Reads Data.stud_avg as pairs of subject_name and average, both kept as strings. No averaging
     * happens here; the figure is whatever the server supplied.
     */
    public ArrayList<Model_student_avrage> allroundgetarrStudentAvg(String stringjson) {
        ArrayList<Model_student_avrage> arrAveragelist = new ArrayList<>();
        Model_student_avrage obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("stud_avg");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_student_avrage();
                obj.setSubjectname(jobj.getString("subject_name"));
                obj.setAvrage(jobj.getString("average"));
                arrAveragelist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrAveragelist;
    }

    /**
     * Reads Data.study_material, one Model_Studey_metrial per item. Keys F, V, A and I, with their
     * _id partners, go to the file, video, audio and image setters in that order. All eight keys
     * must be present on every item, because getString throws on a missing key and would end the
     * parse.
     */
    public ArrayList<Model_Studey_metrial> getarrStudeyMetrial(String stringjson) {
        ArrayList<Model_Studey_metrial> arrMateriallist = new ArrayList<>();
        Model_Studey_metrial obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("study_material");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_Studey_metrial();
                obj.setStudeyMetrialId(jobj.getString("id"));
                obj.setTitle(jobj.getString("title"));
                obj.setPublishDate(jobj.getString("publish_date"));
                obj.setAddedDate(jobj.getString("added_date"));
                obj.setSubject(jobj.getString("subject"));
                obj.setChapter(jobj.getString("chapter"));
                obj.setDownload_status(jobj.getString("download_status"));

                obj.setFilenameURl(jobj.getString("F"));
                obj.setFileID(jobj.getString("F_id"));
                obj.setVedioURL(jobj.getString("V"));
                obj.setVEdioID(jobj.getString("V_id"));
                obj.setAudioURL(jobj.getString("A"));
                obj.setAudioID(jobj.getString("A_id"));
                obj.setImageURL(jobj.getString("I"));
                obj.setImagesID(jobj.getString("I_id"));
                obj.setStudytopoc(jobj.getString("study_comment"));
                arrMateriallist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrMateriallist;
    }


    /**
     * Walks the same Data.study_material array but returns its nested study_file entries flattened
     * across all materials. Two materials with 2 and 3 files give 5 rows. Each row keeps its own
     * study_material_id, which still ties a file to its material once the grouping is gone.
     */
    public ArrayList<Model_Studey_mutrial_file> getStudeymutrialfile(String stringjson) {
        ArrayList<Model_Studey_mutrial_file> arrmutriallist = new ArrayList<>();
        Model_Studey_mutrial_file obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("study_material");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarrstudyfiles = jobj.getJSONArray("study_file");
                for (int k = 0; k < jarrstudyfiles.length(); k++) {
                    obj = new Model_Studey_mutrial_file();
                    JSONObject jobjj = jarrstudyfiles.optJSONObject(k);
                    obj.setStudeyMatrialID(jobjj.getString("study_material_id"));
                    obj.setFileID(jobjj.getString("id"));
                    obj.setFileURL(jobjj.getString("file"));
                    arrmutriallist.add(obj);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrmutriallist;
    }


    /**
     * From every Data.daily_routine entry, collects the period objects stored under the key "2"
     * and returns them as one flat list of ModelDaysAdapter. The five sibling methods differ only
     * in that key. Each routine entry must hold an array under the key asked for, or getJSONArray
     * throws and the list stops at the periods read so far.
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledays(String stringjson) {
        ArrayList<ModelDaysAdapter> arrdelaylist = new ArrayList<>();
        ModelDaysAdapter obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            // Logs the whole response under two debug tags. The second runs only if the Data
            // lookup between them succeeded, so seeing only the first tag in the log means the
            // response had no Data object.
            Log.d("fristpanal1", "" + stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            Log.d("fristpanal2", "" + stringjson);

            JSONArray jarr = dataobj.getJSONArray("daily_routine");

            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarrperiods = jobj.getJSONArray("2");
                for (int k = 0; k < jarrperiods.length(); k++) {
                    obj = new ModelDaysAdapter();
                    JSONObject jobjj = jarrperiods.optJSONObject(k);
                    obj.setTimeslot(jobjj.getString("timeslot"));
                    obj.setTimebreak(jobjj.getString("break"));
                    obj.setActivity(jobjj.getString("activity"));
                    obj.setSubject(jobjj.getString("subject"));
                    obj.setTeacher(jobjj.getString("teacher"));
                    obj.setChapter(jobjj.getString("chapter"));
                    obj.setLectures(jobjj.getString("lectures"));
                    obj.setRemark(jobjj.getString("remark"));
                    // meeting_url is optional. When the key is absent, the model gets the string
                    // "No" instead, so the meeting field is filled in either way.
                    if (jobjj.has("meeting_url")) {
                        obj.setJoinMeeting(jobjj.getString("meeting_url"));
                    } else {
                        obj.setJoinMeeting("No");
                    }
                    arrdelaylist.add(obj);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrdelaylist;
    }


    /**
     * Parses periods the same way as getdelaytimetabledays, but reads the array under key "1" of
     * each Data.daily_routine entry.
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledaysONE(String stringjson) {
        ArrayList<ModelDaysAdapter> arrdelaylist = new ArrayList<>();
        ModelDaysAdapter obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("daily_routine");

            // Periods from all routine entries are joined into one list. Two entries holding 4 and
            // 3 periods under "1" give 7 rows, in that order.
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarrperiods = jobj.getJSONArray("1");
                for (int k = 0; k < jarrperiods.length(); k++) {
                    obj = new ModelDaysAdapter();
                    JSONObject jobjj = jarrperiods.optJSONObject(k);
                    obj.setTimeslot(jobjj.getString("timeslot"));
                    obj.setTimebreak(jobjj.getString("break"));
                    obj.setActivity(jobjj.getString("activity"));
                    obj.setSubject(jobjj.getString("subject"));
                    obj.setTeacher(jobjj.getString("teacher"));
                    obj.setChapter(jobjj.getString("chapter"));
                    obj.setLectures(jobjj.getString("lectures"));
                    obj.setRemark(jobjj.getString("remark"));
                    if (jobjj.has("meeting_url")) {
                        obj.setJoinMeeting(jobjj.getString("meeting_url"));
                    } else {
                        obj.setJoinMeeting("No");
                    }
                    arrdelaylist.add(obj);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrdelaylist;
    }

    /**
     * Same period parsing for key "3" of each Data.daily_routine entry. A routine entry without a
     * "3" array stops the parse and returns the rows collected before it.
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledaysTHREE(String stringjson) {
        ArrayList<ModelDaysAdapter> arrdelaylist = new ArrayList<>();
        ModelDaysAdapter obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("daily_routine");

            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarrperiods = jobj.getJSONArray("3");
                for (int k = 0; k < jarrperiods.length(); k++) {
                    obj = new ModelDaysAdapter();
                    JSONObject jobjj = jarrperiods.optJSONObject(k);
                    obj.setTimeslot(jobjj.getString("timeslot"));
                    obj.setTimebreak(jobjj.getString("break"));
                    obj.setActivity(jobjj.getString("activity"));
                    obj.setSubject(jobjj.getString("subject"));
                    obj.setTeacher(jobjj.getString("teacher"));
                    obj.setChapter(jobjj.getString("chapter"));
                    obj.setLectures(jobjj.getString("lectures"));
                    obj.setRemark(jobjj.getString("remark"));
                    if (jobjj.has("meeting_url")) {
                        obj.setJoinMeeting(jobjj.getString("meeting_url"));
                    } else {
                        obj.setJoinMeeting("No");
                    }
                    arrdelaylist.add(obj);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrdelaylist;
    }

    /**
     * Same period parsing for key "4": break goes to setTimebreak, lectures to setLectures and
     * remark to setRemark, with "No" filling the meeting field when meeting_url is absent.
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledaysfour(String stringjson) {
        ArrayList<ModelDaysAdapter> arrdelaylist = new ArrayList<>();
        ModelDaysAdapter obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("daily_routine");

            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarrperiods = jobj.getJSONArray("4");
                for (int k = 0; k < jarrperiods.length(); k++) {
                    obj = new ModelDaysAdapter();
                    JSONObject jobjj = jarrperiods.optJSONObject(k);
                    obj.setTimeslot(jobjj.getString("timeslot"));
                    obj.setTimebreak(jobjj.getString("break"));
                    obj.setActivity(jobjj.getString("activity"));
                    obj.setSubject(jobjj.getString("subject"));
                    obj.setTeacher(jobjj.getString("teacher"));
                    obj.setChapter(jobjj.getString("chapter"));
                    obj.setLectures(jobjj.getString("lectures"));
                    obj.setRemark(jobjj.getString("remark"));

                    if (jobjj.has("meeting_url")) {
                        obj.setJoinMeeting(jobjj.getString("meeting_url"));
                    } else {
                        obj.setJoinMeeting("No");
                    }

                    arrdelaylist.add(obj);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrdelaylist;
    }

    /**
     * Same period parsing for key "5". All eight period keys before meeting_url must exist on each
     * period object, since each is read with getString.
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledaysfive(String stringjson) {
        ArrayList<ModelDaysAdapter> arrdelaylist = new ArrayList<>();
        ModelDaysAdapter obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("daily_routine");

            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarrperiods = jobj.getJSONArray("5");
                for (int k = 0; k < jarrperiods.length(); k++) {
                    obj = new ModelDaysAdapter();
                    JSONObject jobjj = jarrperiods.optJSONObject(k);
                    obj.setTimeslot(jobjj.getString("timeslot"));
                    obj.setTimebreak(jobjj.getString("break"));
                    obj.setActivity(jobjj.getString("activity"));
                    obj.setSubject(jobjj.getString("subject"));
                    obj.setTeacher(jobjj.getString("teacher"));
                    obj.setChapter(jobjj.getString("chapter"));
                    obj.setLectures(jobjj.getString("lectures"));
                    obj.setRemark(jobjj.getString("remark"));
                    if (jobjj.has("meeting_url")) {
                        obj.setJoinMeeting(jobjj.getString("meeting_url"));
                    } else {
                        obj.setJoinMeeting("No");
                    }
                    arrdelaylist.add(obj);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrdelaylist;
    }

    /**
     * Same period parsing for key "6", joined across all Data.daily_routine entries in document
     * order.
     */
    public ArrayList<ModelDaysAdapter> getdelaytimetabledayssix(String stringjson) {
        ArrayList<ModelDaysAdapter> arrdelaylist = new ArrayList<>();
        ModelDaysAdapter obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("daily_routine");

            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                JSONArray jarrperiods = jobj.getJSONArray("6");
                for (int k = 0; k < jarrperiods.length(); k++) {
                    obj = new ModelDaysAdapter();
                    JSONObject jobjj = jarrperiods.optJSONObject(k);
                    obj.setTimeslot(jobjj.getString("timeslot"));
                    obj.setTimebreak(jobjj.getString("break"));
                    obj.setActivity(jobjj.getString("activity"));
                    obj.setSubject(jobjj.getString("subject"));
                    obj.setTeacher(jobjj.getString("teacher"));
                    obj.setChapter(jobjj.getString("chapter"));
                    obj.setLectures(jobjj.getString("lectures"));
                    obj.setRemark(jobjj.getString("remark"));

                    if (jobjj.has("meeting_url")) {
                        obj.setJoinMeeting(jobjj.getString("meeting_url"));
                    } else {
                        obj.setJoinMeeting("No");
                    }

                    arrdelaylist.add(obj);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrdelaylist;
    }

    public ArrayList<Model_Homework_Matrial> getarrHomework(String stringjson) {
        ArrayList<Model_Homework_Matrial> arrHomeworklist = new ArrayList<>();
        Model_Homework_Matrial obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("homework_material");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_Homework_Matrial();
                obj.setStudeyMetrialId(jobj.getString("id"));
                obj.setPartofexam(jobj.getString("exam_part"));
                obj.setTitle(jobj.getString("title"));
                obj.setPublishDate(jobj.getString("publish_date"));
                obj.setAddedDate(jobj.getString("added_date"));
                obj.setSubject(jobj.getString("subject"));
                obj.setChapter(jobj.getString("chapter"));
                obj.setDownload_status(jobj.getString("download_status"));

                obj.setFilenameURl(jobj.getString("F"));
                obj.setFileID(jobj.getString("F_id"));
                obj.setVedioURL(jobj.getString("V"));
                obj.setVEdioID(jobj.getString("V_id"));
                obj.setAudioURL(jobj.getString("A"));
                obj.setAudioID(jobj.getString("A_id"));
                obj.setImageURL(jobj.getString("I"));
                obj.setImagesID(jobj.getString("I_id"));
                obj.setImagesID(jobj.getString("I_id"));
                obj.setHomeworktopic(jobj.getString("homework_topic"));
                obj.setStatus(jobj.getString("status"));
                obj.setRemark(jobj.getString("remark"));
                obj.setHeadercolor(jobj.getString("background_color"));
                obj.setTextheadercolor(jobj.getString("header_color"));
                obj.setColor(jobj.getString("color"));
                // homework_submission_date is read with getString, so every item must have it.
                // homework_submitted, just below, is optional and defaults to "No" when the key is
                // missing.
                obj.setSubmited_Date(jobj.getString("homework_submission_date"));
                if (jobj.has("homework_submitted")) {
                    obj.setHomework_Submitted(jobj.getString("homework_submitted"));
                } else {
                    obj.setHomework_Submitted("No");

                }
                arrHomeworklist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrHomeworklist;
    }

    /**
     * Reads Data.notification into Model_Notification_list objects. read_status and
     * notification_type stay as the raw strings sent, and every entry must carry the file key.
     */
    public ArrayList<Model_Notification_list> getarrnotificationList(String stringjson) {
        ArrayList<Model_Notification_list> arrNotificationlist = new ArrayList<>();
        Model_Notification_list obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("notification");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new Model_Notification_list();
                obj.setId(jobj.getString("id"));
                obj.setDate(jobj.getString("date"));
                obj.setMessage(jobj.getString("message"));
                obj.setNotification_type(jobj.getString("notification_type"));
                obj.setRead_status(jobj.getString("read_status"));
                obj.setFile(jobj.getString("file"));
                arrNotificationlist.add(obj);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrNotificationlist;

    }


    /**
     * Reads the same Data.notification path as getarrnotificationList, but into
     * GpsNotificationModel, and it requires notification_target in place of file. A payload
     * without notification_target stops this parser at that entry while the other parser would
     * take it.
     */
    public ArrayList<GpsNotificationModel> getarrgpsnotificationList(String stringjson) {
        ArrayList<GpsNotificationModel> arrNotificationlist = new ArrayList<>();
        GpsNotificationModel obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("notification");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                obj = new GpsNotificationModel();
                obj.setId(jobj.getString("id"));
                obj.setDate(jobj.getString("date"));
                obj.setMassage(jobj.getString("message"));
                obj.setNotificationTarget(jobj.getString("notification_target"));
                obj.setNotificationType(jobj.getString("notification_type"));
                obj.setReadStatus(jobj.getString("read_status"));
                arrNotificationlist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrNotificationlist;
    }


    /**
     * Reads the fee lines of the first Data.fee_details entry only; any later entries are ignored.
     * If fee_details is empty, getJSONObject(0) throws, the catch runs, and an empty list is
     * returned.
     */
    public ArrayList<Modle_Invoice_list> getarrInvoice(String stringjson) {
        ArrayList<Modle_Invoice_list> arrfeelist = new ArrayList<>();
        Modle_Invoice_list obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("fee_details");
            JSONObject fobj = jarr.getJSONObject(0);
            JSONArray jarrfees = fobj.getJSONArray("fees");
            for (int i = 0; i < jarrfees.length(); i++) {
                JSONObject jobj = jarrfees.getJSONObject(i);
                obj = new Modle_Invoice_list();
                // fees_criteria_label and fee_detail_amount become the line's label and amount,
                // both strings. No total is added up here.
                obj.setFeesLable(jobj.getString("fees_criteria_label"));
                obj.setFeesAmount(jobj.getString("fee_detail_amount"));
                arrfeelist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrfeelist;
    }


    /**
     * Reads Data.fees[0].Monthly.criteria into one Model_Monthly_Fees per criterion, with its
     * label and amount. The quarterly, half-yearly and yearly methods below walk the same path
     * with a different plan key. Each returns an empty list when its plan object is missing from
     * the first fees entry.
     */
    public ArrayList<Model_Monthly_Fees> getMonthlypaymentfee(String stringjson) {
        ArrayList<Model_Monthly_Fees> arrmontlyfeelist = new ArrayList<>();
        Model_Monthly_Fees obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("fees");
            JSONObject jobfirst = jarr.getJSONObject(0);
            JSONObject jobmonthly = jobfirst.getJSONObject("Monthly");
            JSONArray jobArrmonthltdtails = jobmonthly.getJSONArray("criteria");
            for (int i = 0; i < jobArrmonthltdtails.length(); i++) {
                obj = new Model_Monthly_Fees();
                JSONObject jsoobj = jobArrmonthltdtails.optJSONObject(i);


                obj.setTitlefees(jsoobj.getString("fees_criteria_label"));
                obj.setTitlefeesamount(jsoobj.getString("fee_detail_amount"));

                arrmontlyfeelist.add(obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrmontlyfeelist;
    }


    /**
     * Same as getMonthlypaymentfee but with the plan key "Quarterly". The rows reuse
     * Model_Monthly_Fees.
     */
    public ArrayList<Model_Monthly_Fees> getQuarterlypaymentfee(String stringjson) {
        ArrayList<Model_Monthly_Fees> arrmontlyfeelist = new ArrayList<>();
        Model_Monthly_Fees obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("fees");
            JSONObject jobfirst = jarr.getJSONObject(0);
            JSONObject jobquarterly = jobfirst.getJSONObject("Quarterly");
            JSONArray jobArrcriteria = jobquarterly.getJSONArray("criteria");
            for (int i = 0; i < jobArrcriteria.length(); i++) {
                obj = new Model_Monthly_Fees();
                JSONObject jsoobj = jobArrcriteria.optJSONObject(i);

                obj.setTitlefees(jsoobj.getString("fees_criteria_label"));
                obj.setTitlefeesamount(jsoobj.getString("fee_detail_amount"));

                arrmontlyfeelist.add(obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrmontlyfeelist;
    }

    public ArrayList<Model_Monthly_Fees> getHalfYearlypaymentfee(String stringjson) {
        ArrayList<Model_Monthly_Fees> arrmontlyfeelist = new ArrayList<>();
        Model_Monthly_Fees obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("fees");
            JSONObject jobfirst = jarr.getJSONObject(0);
            // The key "Half Yearly" has a space and both words capitalised. JSONObject lookups are
            // case-sensitive, so the server's key must match exactly.
            JSONObject jobhalfyearly = jobfirst.getJSONObject("Half Yearly");
            JSONArray jobArrcriteria = jobhalfyearly.getJSONArray("criteria");
            for (int i = 0; i < jobArrcriteria.length(); i++) {
                obj = new Model_Monthly_Fees();
                JSONObject jsoobj = jobArrcriteria.optJSONObject(i);

                obj.setTitlefees(jsoobj.getString("fees_criteria_label"));
                obj.setTitlefeesamount(jsoobj.getString("fee_detail_amount"));

                arrmontlyfeelist.add(obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrmontlyfeelist;
    }

    /**
     * Same criteria walk for the "Yearly" plan. The two Log.d calls print the whole fees array and
     * then the Yearly object under the tags yearlyfees and yearlyyearlyjson. The second appears
     * only when fees has a first element that holds Yearly.
     */
    public ArrayList<Model_Monthly_Fees> getYearlypaymentfee(String stringjson) {
        ArrayList<Model_Monthly_Fees> arrmontlyfeelist = new ArrayList<>();
        Model_Monthly_Fees obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("fees");
            Log.d("yearlyfees", "" + jarr);
            JSONObject jobfirst = jarr.getJSONObject(0);
            JSONObject jobyearly = jobfirst.getJSONObject("Yearly");
            Log.d("yearlyyearlyjson", "" + jobyearly);

            JSONArray jobArrcriteria = jobyearly.getJSONArray("criteria");
            for (int i = 0; i < jobArrcriteria.length(); i++) {
                obj = new Model_Monthly_Fees();
                JSONObject jsoobj = jobArrcriteria.optJSONObject(i);

                obj.setTitlefees(jsoobj.getString("fees_criteria_label"));
                obj.setTitlefeesamount(jsoobj.getString("fee_detail_amount"));
                arrmontlyfeelist.add(obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrmontlyfeelist;
    }

    /**
     * Reads Data.fee_submission, where each submission has top-level invoice, status and id fields
     * plus a details array. From each details element come the plan type, fee total, invoice and
     * due dates, and fee_pk_id.
     */
    public ArrayList<Model_Fee_chouseplan> getchuseplanlistfee(String stringjson) {
        ArrayList<Model_Fee_chouseplan> arrmontlyfeelist = new ArrayList<>();
        Model_Fee_chouseplan obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("fee_submission");
            // Logs the whole fee_submission array under the tag yearlyfees, the same tag
            // getYearlypaymentfee uses, so both outputs show under one log filter.
            Log.d("yearlyfees", "" + jarr);
            for (int i = 0; i < jarr.length(); i++) {
                obj = new Model_Fee_chouseplan();

                JSONObject jobmonthly = jarr.getJSONObject(i);

                JSONArray jobArrmonthltdtails = jobmonthly.getJSONArray("details");
                // Both status strings are read before the filter. Every submission therefore needs
                // submission_payment_status and fee_fk_status_id, even one that is then skipped.
                String payment_status = jobmonthly.getString("submission_payment_status");
                String fee_status = jobmonthly.getString("fee_fk_status_id");
                // Entries with fee status "2" and a failed payment are skipped; all others are added.
                boolean cond = (fee_status.equalsIgnoreCase("2") && payment_status.equalsIgnoreCase("failure")) ? false : true;

                // Fee status "2" with payment status "Failure" is dropped, since the comparison
                // ignores case. Fee status "2" with "success", or "3" with "failure", is kept.
                if (cond == true) {
                    obj.setInvoiceNumber(jobmonthly.getString("submission_invoice_number"));
                    obj.setStatus(jobmonthly.getString("submission_invoice_status"));
                    obj.setFeetypeid(jobmonthly.getString("fee_fk_fee_type"));
                    obj.setSubmissionid(jobmonthly.getString("submission_pk_id"));
                    obj.setFeeid(jobmonthly.getString("submission_fk_fee_id"));
                    obj.setFeeplanid(jobmonthly.getString("fee_fk_plan_id"));
                    for (int k = 0; k < jobArrmonthltdtails.length(); k++) {
                        JSONObject jsoobj = jobArrmonthltdtails.optJSONObject(k);

                        obj.setPlanType(jsoobj.getString("plan_type"));

                        obj.setAmount(jsoobj.getString("fee_total"));
                        obj.setInvoiceDate(jsoobj.getString("fee_invoice_date"));
                        obj.setDueDate(jsoobj.getString("fee_due_date"));
                        // fee_pk_id from the detail goes to setFee_plan_id. It is kept apart from
                        // fee_fk_plan_id, which the submission level sets through setFeeplanid.
                        obj.setFee_plan_id(jsoobj.getString("fee_pk_id"));

                        arrmontlyfeelist.add(obj);

                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrmontlyfeelist;
    }


    /**
     * Parses fee lines the same way as getarrInvoice, but from Data.main_fees. Only the first
     * main_fees entry's fees array is read, and an empty main_fees array gives an empty list
     * through the caught JSONException.
     */
    public ArrayList<Modle_Invoice_list> getarrviewInvoice(String stringjson) {
        ArrayList<Modle_Invoice_list> arrfeelist = new ArrayList<>();
        Modle_Invoice_list obj;
        try {
            JSONObject mainobj = new JSONObject(stringjson);
            JSONObject dataobj = mainobj.getJSONObject("Data");
            JSONArray jarr = dataobj.getJSONArray("main_fees");
            JSONObject fobj = jarr.getJSONObject(0);
            JSONArray jarrfees = fobj.getJSONArray("fees");
            for (int i = 0; i < jarrfees.length(); i++) {
                JSONObject jobj = jarrfees.getJSONObject(i);
                obj = new Modle_Invoice_list();
                obj.setFeesLable(jobj.getString("fees_criteria_label"));
                obj.setFeesAmount(jobj.getString("fee_detail_amount"));
                arrfeelist.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrfeelist;
    }
}
