#!/usr/bin/env python3
"""Stand-in for the school's servers (the central login server and one school's server), for
running and testing the app without them. Python 3 standard library only.

    python3 stubs/school-server/server.py [--port N]     (binds 127.0.0.1; --port 0 takes a free port)

Prints its root URL as the first line. Central API: <root>api/<name>. School: <root>school/api/<name>
(the base URL that getChildDetails answers as school_url), <root>school/WebVews/<page>/<student detail
id>, <root>school/uploads/<file>. Every answer is computed from data.json and the request's form fields;
calls that change something change the data in memory while it runs.

data.json: "@N" or "@N|<strftime format>" (in keys and values) is the date N days from today; strings
beginning with "uploads/" are answered as absolute URLs of this server.

Adding endpoints: in the matching section below, register a function(form, ctx) that returns a dict
(sent as JSON) or a (content_type, bytes) pair:
    @route("Attendance")                  # school:  /school/api/Attendance
    @route("getVersion", CENTRAL)         # central: /api/getVersion
form: dict of form/query fields (one value each; repeated names such as "question_id[0]" stay as sent).
ctx: .host, .root ("http://host/"), .school ("http://host/school/"), .args (path segments after the name).
"""
import argparse, datetime, html, json, os, re, struct, sys, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
TODAY = datetime.date.today()
CENTRAL, SCHOOL, PAGES = {}, {}, {}
LOCK = threading.Lock()


def resolve(v):
    """Turns "@N" / "@N|fmt" date offsets into dates, everywhere in the data."""
    if isinstance(v, dict):
        return {resolve(k): resolve(x) for k, x in v.items()}
    if isinstance(v, list):
        return [resolve(x) for x in v]
    m = re.fullmatch(r"@([+-]?\d+)(?:\|(.+))?", v) if isinstance(v, str) else None
    return (TODAY + datetime.timedelta(days=int(m.group(1)))).strftime(m.group(2) or "%Y-%m-%d") if m else v


with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = resolve(json.load(f))


def route(name, table=SCHOOL):
    def add(fn):
        table[name] = fn
        return fn
    return add


def page(name):
    """Registers a renderer for WebVews/<name>/<id>: function(student, ctx) -> list of row dicts or lists."""
    def add(fn):
        PAGES[name] = fn
        return fn
    return add


def ok(data):
    return {"Status": "Success", "Data": data}


def fail(message, data=None):
    return {"Status": "Failure", "Message": message, "Data": {} if data is None else data}


def student(form):
    """The student that the form names, by student_details_id or (student) id; None when unknown."""
    for key in ("student_details_id", "student_id", "id"):
        for s in DATA["students"]:
            if form.get(key) in (s["student_details_id"], s["id"]):
                return s
    return None


def parent_of(s):
    return next(p for p in DATA["parents"] if p["id"] == s["parent_id"])


def rows(table, fields=None):
    """A {"fields": [...], key: [[...], ...]} block (nested or not) as {key: [dict, ...]}."""
    fields = fields or table["fields"]
    return {k: [dict(zip(fields, r)) for r in v] if isinstance(v, list) else rows(v, fields)
            for k, v in table.items() if k != "fields"}


# --- placeholder files -------------------------------------------------------------------------

def png(rgb, size=16):
    raw = b"".join(b"\0" + bytes(rgb) * size for _ in range(size))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def upload(name):
    """uploads/<name>: a PNG of one colour taken from the name, a short silent WAV, or a small text/PDF."""
    if name.endswith(".png"):
        h = zlib.crc32(name.encode())
        return "image/png", png(((h >> 16) & 0xFF, (h >> 8) & 0xFF, h & 0xFF))
    if name.endswith(".wav"):
        pcm = b"\x80" * 800
        return "audio/wav", (b"RIFF" + struct.pack("<I", 36 + len(pcm)) + b"WAVEfmt " + struct.pack(
            "<IHHIIHH", 16, 1, 1, 8000, 8000, 1, 8) + b"data" + struct.pack("<I", len(pcm)) + pcm)
    text = "%s\n%s, %s\n" % (DATA["school"]["name"], name, TODAY)
    if name.endswith(".pdf"):
        return "application/pdf", ("%PDF-1.1\n% " + text + "%%EOF\n").encode()
    return "text/plain; charset=utf-8", text.encode()


def absolute(v, school):
    if isinstance(v, dict):
        return {k: absolute(x, school) for k, x in v.items()}
    if isinstance(v, list):
        return [absolute(x, school) for x in v]
    return re.sub(r"(^|,)(uploads/|WebVews/)", r"\1" + school + r"\2", v) if isinstance(v, str) else v


# === central API, version, module list ===

@route("ParentLogin", CENTRAL)
def parent_login(form, ctx):
    p = next((p for p in DATA["parents"] if p["email"].lower() == form.get("email", "").lower()
              and p["password"] == form.get("password")), None)
    if p is None:
        return fail("Invalid email or password", {"student_data": []})
    return ok({"student_data": [{"name": s["name"], "email": p["email"], "id": s["id"], "school_id": DATA["school"]["id"],
                                 "student_school_fk_id": s["student_school_fk_id"]}
                                for s in DATA["students"] if s["parent_id"] == p["id"]]})


@route("getChildDetails", CENTRAL)
def child_details(form, ctx):
    s = student(form)
    if s is None or parent_of(s)["email"].lower() != form.get("email", "").lower():
        return fail("No such child", {"student_data": []})
    sc = DATA["school"]
    keys = ("name", "id", "student_details_id", "class", "section", "class_id", "section_id", "roll_number",
            "class_teacher", "email", "contact", "PRN", "profile_image", "parent_id", "school_admission_no")
    row = {k: s[k] for k in keys}
    row.update(school_name=sc["name"], school_url=ctx.school + "api/", school_logo=sc["logo"],
               school_almanac=sc["almanac"], schoolbellq_logo=sc["nav_logo"], schoolbellq_splshscreen=sc["splash"],
               schoolbellq_loginscreen=sc["login_logo"])
    return ok({"student_data": [row]})


@route("getVersion", CENTRAL)
def version(form, ctx):
    return ok({"android_version": DATA["school"]["android_version"]})


@route("getModuleList", CENTRAL)
def module_list(form, ctx):
    if form.get("school_id") != DATA["school"]["id"]:
        return fail("Unknown school", {"module_list": []})
    mods = DATA["modules"]
    return ok({"module_list": [dict(zip(mods["fields"], r), module_app_icon_android=mods["icon"]) for r in mods["rows"]]})


def table_html(items):
    if isinstance(items, dict):
        items = [items]
    if not items:
        return "<p>No data.</p>"
    if isinstance(items[0], dict):
        cols = list(items[0])
        items = [cols] + [[i.get(c, "") for c in cols] for i in items]
    cell = lambda v: html.escape(v if isinstance(v, str) else json.dumps(v))
    return "<table border=1>" + "".join("<tr>" + "".join("<td>%s</td>" % cell(v) for v in r) + "</tr>" for r in items) + "</table>"


def web_page(name, sid, ctx):
    """WebVews/<name>/<student detail id>: the page's rows for that student, with links to the other pages."""
    s = student({"student_details_id": sid})
    if s is None or name not in PAGES:
        return None
    links = " | ".join('<a href="%sWebVews/%s/%s">%s</a>' % (ctx.school, p, sid, p) for p in sorted(PAGES))
    body = table_html(absolute(PAGES[name](s, ctx), ctx.school))
    return ("<!DOCTYPE html><html><head><meta charset=utf-8><title>%s</title></head><body><p>%s</p><h1>%s</h1>"
            "<p>%s, class %s %s</p>%s</body></html>" % (name, links, name, html.escape(s["name"]), s["class"], s["section"], body))


def for_class(items, s):
    return [i for i in items if s["class_id"] in i.get("class_ids", [i.get("class_id")])]


def generic_page(*path):
    """A page that shows the data block at `path` for the student (by detail id, class-section, or class)."""
    def render(s, ctx):
        block = DATA
        for key in path:
            block = block[key]
        if "fields" in block:
            block = rows(block)
        if isinstance(block, list):
            return for_class(block, s)
        block = block.get(s["student_details_id"]) or block.get(s["class_id"] + "-" + s["section_id"]) or []
        if isinstance(block, dict) and all(isinstance(v, list) for v in block.values()):
            block = [dict(key=k, **i) for k, v in block.items() for i in v]
        return block
    return render


for _name, _key in {"attendances": "attendance", "circular_list": "circulars", "daily_routine": "daily_routine",
                    "exam_timetable": "exams", "extra_curricular": "activities", "grooming_report": "grooming",
                    "student_fee_invoices": ("fees", "invoices")}.items():
    PAGES[_name] = generic_page(*_key) if isinstance(_key, tuple) else generic_page(_key)

# === attendance and student in/out ===

def month_days(form):
    day = datetime.date(int(form["year"]), int(form["month"]), 1)
    while day.month == int(form["month"]):
        yield day
        day += datetime.timedelta(days=1)


def school_day(s, day):
    """(attendance code, holiday name) of the day: a week-off day or class holiday, else the student's mark (or None)."""
    if day.strftime("%A") in DATA["school"]["week_off"]:
        return None, day.strftime("%A")
    for h in for_class(DATA["holidays"], s):
        if h["from_date"] <= day.isoformat() <= h["to_date"]:
            return "H", h["name"]
    return DATA["attendance"].get(s["student_details_id"], {}).get(day.isoformat()), None


@route("Attendance")
def attendance(form, ctx):
    """One row per day of the month, in order (the rows carry no date); unmarked days have empty values."""
    s = student(form)
    if s is None:
        return fail("Unknown student")
    marks = [school_day(s, day)[0] for day in month_days(form)]
    codes = DATA["attendance"]["codes"]
    return ok({"attendance": [{"status": c or "", "color": codes[c][1] if c else "", "title": codes[c][0] if c else ""}
                              for c in marks]})


@route("getInOutData")
def in_out(form, ctx):
    """Each day of the month: holidays and week-off days flagged, times on present days, the mark as status."""
    s = student(form)
    if s is None:
        return fail("Unknown student")
    days = []
    for day in month_days(form):
        code, holiday = school_day(s, day)
        row = {"date": day.isoformat(), "day": day.strftime("%A"), "is_holiday": "1" if holiday else "0"}
        if holiday:
            row["Holiday_details"] = holiday
        elif code:
            row["attendance_status"] = DATA["attendance"]["codes"][code][0]
            if code == "P":
                row.update(DATA["inout"][s["student_details_id"]])
        days.append(row)
    return ok({"monthly_attendance": days})


# === daily timetable ===

@route("Daily_Routine")
def daily_routine(form, ctx):
    """The week of the given date: one object keyed "1" (Monday) to "6" (Saturday), each the class-section's
    periods (meeting_url only where there is a meeting); no object for an unknown class-section or a bad date."""
    try:
        datetime.date.fromisoformat(form.get("date", ""))
    except ValueError:
        return ok({"daily_routine": []})
    week = rows(DATA["daily_routine"]).get(form.get("class_id", "") + "-" + form.get("section_id", ""))
    return ok({"daily_routine": [week] if week else []})


# === exams, marksheet, all-round report ===

def class_exams(form):
    return [e for e in DATA["exams"] if e["class_id"] == form.get("class_id")]


def subject_name(class_id, sid):
    return next(n for i, n, _ in DATA["subjects"][class_id] if i == sid)


def timetable(form, past):
    today = TODAY.isoformat()
    return [{"exam_date": d, "time": t, "subject": subject_name(e["class_id"], sid), "marks": mx}
            for e in class_exams(form) if form.get("exam_id") in (None, e["id"])
            for sid, d, t, mx, _ in e["papers"] if (d < today) == past]


def exam_list(form, past):
    today = TODAY.isoformat()
    return [{"exam_name": e["exam_name"], "id": e["id"]} for e in class_exams(form)
            if any((p[1] < today) == past for p in e["papers"])]


route("Exam_timetable")(lambda form, ctx: ok({"exam_timetable": timetable(form, False)}))
route("Exam_timetable_past")(lambda form, ctx: ok({"exam_timetable": timetable(form, True)}))
route("Exam_list_exam_timetable")(lambda form, ctx: ok({"exam": exam_list(form, False)}))
route("Exam_list_exam_timetable_past")(lambda form, ctx: ok({"exam": exam_list(form, True)}))


def num(x):
    return ("%.2f" % x).rstrip("0").rstrip(".")


def exam_marks(sdid, exam, subject_id=None):
    """One row per paper of the exam that the student has marks for, with the class's average and
    median; the exam's name on the first row only, and a closing "Total" row."""
    own = {r[0]: r for r in DATA["marks"].get(sdid, {}).get(exam["id"], [])}
    rows_ = []
    for sid, _, _, mx, passing in exam["papers"]:
        if sid not in own or subject_id not in (None, sid):
            continue
        others = sorted(float(r[1]) for m in DATA["marks"].values() for r in m.get(exam["id"], []) if r[0] == sid)
        mid = len(others) // 2
        median = others[mid] if len(others) % 2 else (others[mid - 1] + others[mid]) / 2
        rows_.append({"exam_id": exam["id"], "exam_name": "" if rows_ else exam["exam_name"],
                      "subject_name": subject_name(exam["class_id"], sid), "max_marks": mx,
                      "obtained_marks": own[sid][1], "passing_marks": passing, "grade": own[sid][2],
                      "status": "Pass" if float(own[sid][1]) >= float(passing) else "Fail",
                      "average_marks": num(sum(others) / len(others)), "median_marks": num(median)})
    if rows_:
        total = lambda k: num(sum(float(r[k]) for r in rows_))
        rows_.append({"exam_id": exam["id"], "exam_name": "", "subject_name": "Total", "max_marks": total("max_marks"),
                      "obtained_marks": total("obtained_marks"), "passing_marks": total("passing_marks"), "grade": "",
                      "status": "Pass" if all(r["status"] == "Pass" for r in rows_) else "Fail",
                      "average_marks": total("average_marks"), "median_marks": total("median_marks")})
    return rows_


@route("Marksheet")
def marksheet(form, ctx):
    out = []
    for e in class_exams(form):
        if form.get("exam_id") in (None, e["id"]):
            m = exam_marks(form.get("student_details_id"), e, form.get("subject_id"))
            if m:
                out.append({"exam_id": e["id"], "exam_name": e["exam_name"], "exam_marks": m})
    return ok({"marksheet": out})


@route("Marksheet_subject_list")
def marksheet_subjects(form, ctx):
    return ok({"subject": [{"subject_name": n, "subject_id": i} for i, n, _ in DATA["subjects"].get(form.get("class_id"), [])]})


@route("Exam_list_marksheet")
def marksheet_exams(form, ctx):
    marked = {x for m in DATA["marks"].values() for x in m}
    return ok({"exam": [{"exam_name": e["exam_name"], "exam_pk_id": e["id"]} for e in DATA["exams"] if e["id"] in marked]})


@route("Exam_list_all_round_report")
def all_round_exams(form, ctx):
    marked = {x for m in DATA["marks"].values() for x in m}
    return ok({"exam": [{"exam_name": e["exam_name"], "id": e["id"]} for e in class_exams(form) if e["id"] in marked]})


@route("All_round_report")
def all_round_report(form, ctx):
    s = student({"student_details_id": form.get("student_details_id")})
    if s is None:
        return fail("No such student", {"student_info": [], "exam_marks": [], "extra_activity": [], "comments": []})
    p = parent_of(s)
    info = {k: p.get(k, "") for k in ("father_name", "father_profession", "father_dob", "mother_name", "mother_profession",
                                      "mother_dob", "parent_annivrsory_date", "email_id", "alternative_email_id", "contact",
                                      "alternative_contact", "parent_address", "father_photo", "mother_photo")}
    info.update(registration_no=s["registration_no"], roll_no=s["roll_number"], gender=s["gender"], stud_dob=s["birth_date"],
                blood_group=s["blood_group"], school_bus_tracker_id=s["school_bus_tracker_id"], address=p["parent_address"],
                student_admission_date=s["student_admission_date"], student_photo=s["profile_image"],
                guardian_name="", guardian_profession="", guardian_dob="", guardian_photo="")
    extra = DATA["all_round"].get(s["student_details_id"], {})
    marks = [r for e in DATA["exams"] if e["class_id"] == s["class_id"] for r in exam_marks(s["student_details_id"], e)
             if r["subject_name"] != "Total"]
    return ok({"student_info": [info], "exam_marks": [dict(r, exam_name=next(e["exam_name"] for e in DATA["exams"]
                                                                           if e["id"] == r["exam_id"])) for r in marks],
               "extra_activity": extra.get("extra_activity", []), "comments": extra.get("comments", [])})


@route("Student_Avg")
def student_avg(form, ctx):
    """Per subject, the student's average percentage over the chosen exams (ids comma-separated)."""
    chosen = [e for e in class_exams(form) if e["id"] in form.get("exam_id", "").split(",")]
    per = {}
    for e in chosen:
        for r in exam_marks(form.get("student_details_id"), e):
            if r["subject_name"] != "Total":
                per.setdefault(r["subject_name"], []).append(100 * float(r["obtained_marks"]) / float(r["max_marks"]))
    return ok({"stud_avg": [{"subject_name": n, "average": num(sum(v) / len(v)) + "%"} for n, v in per.items()]})


# === fees ===

def fee_plans():
    """The plans by name, each with its criteria as {fees_criteria_label, fee_detail_amount} and its fee_total."""
    out = {}
    for name, p in DATA["fees"]["plans"].items():
        items = [{"fees_criteria_label": l, "fee_detail_amount": a} for l, a in p["criteria"]]
        total = sum(int(a) for _, a in p["criteria"]) - int(p["fee_discount"])
        out[name] = dict(p, criteria=items, fee_total=str(total), next_date=p["fee_due_date"])
    return out


def fee_invoices(s):
    """The student's invoices as dicts; "fees" are the invoice's own items, else its plan's criteria."""
    table, plans, out = DATA["fees"]["invoices"], fee_plans(), []
    for r in table.get(s["student_details_id"], []):
        i = dict(zip(table["fields"][:8], r))
        plan = next(p for p in plans.values() if p["fee_fk_plan_id"] == i["fi_plan_id"])
        i["fees"] = [{"fees_criteria_label": l, "fee_detail_amount": a} for l, a in r[8]] if len(r) > 8 else plan["criteria"]
        i["fee_pk_id"] = plan["fee_pk_id"]
        out.append(i)
    return out


@route("student_fees_invoices")
def student_fees_invoices(form, ctx):
    s = student(form)
    if s is None:
        return fail("Student not found")
    keep = lambda i: {k: v for k, v in i.items() if k.startswith("f") and k not in ("fees", "fee_pk_id")}
    groups = {"unpaid_invoices": [], "paid_invoices": [], "future_invoices": []}
    for i in fee_invoices(s):
        groups[i["fi_status"].lower() + "_invoices"].append(dict(keep(i), fi_invoice_due_date=i["fi_due_date"]))
    groups["payment_button_setting"] = DATA["fees"]["payment_button_setting"].get(s["student_details_id"], "0")
    return ok(json.dumps(groups))  # the app reads Data as text and parses it again


@route("student_fees")
def student_fees(form, ctx):
    s = student(form)
    if s is None:
        return fail("Student not found")
    sub = [{"submission_pk_id": str(n + 1), "submission_invoice_number": i["fee_invoice_id"],
            "submission_invoice_status": i["fi_status"], "fee_fk_status_id": "1", "fee_fk_fee_type": "1",
            "submission_payment_status": "success" if i["fi_status"] == "Paid" else "pending",
            "submission_fk_fee_id": i["fee_pk_id"], "fee_fk_plan_id": i["fi_plan_id"],
            "details": [{"plan_type": i["fp_title"], "fee_total": i["fi_net_amount"], "fee_invoice_date": i["fi_invoice_date"],
                         "fee_due_date": i["fi_due_date"], "fee_pk_id": i["fee_pk_id"]}]}
           for n, i in enumerate(fee_invoices(s)) if i["fi_status"] != "Future"]
    plans = fee_plans()
    return ok({"fees": [plans], "fee_type_str": ",".join(plans), "fee_submission": sub})


@route("view_invoice_details")
def view_invoice_details(form, ctx):
    s = student(form)
    i = next((i for i in fee_invoices(s) if i["fee_invoice_id"] == form.get("invoice_id")), None) if s else None
    return ok({"main_fees": [i]}) if i else fail("Invoice not found")


@route("fee_plan_invoice")
def fee_plan_invoice(form, ctx):
    p = next((p for p in fee_plans().values() if (p["fee_pk_id"], p["fee_fk_plan_id"]) == (form.get("fee_id"), form.get("plan_id"))), None)
    return ok({"fee_details": [{"fee_total": p["fee_total"], "fees": p["criteria"]}]}) if p else fail("Plan not found")


@route("download_receipt")
def download_receipt(form, ctx):
    s = student({"id": ctx.args[0]}) if ctx.args else None
    paid = [i["fee_invoice_id"] for i in fee_invoices(s) if i["fi_status"] == "Paid"] if s else []
    if form.get("invoice_id") not in paid:
        return fail("Receipt not found")
    return ok({"file_path": "uploads/receipt_%s.pdf" % form["invoice_id"], "file_name": "receipt_%s.pdf" % form["invoice_id"]})


def fee_invoice_page(sid, invoice, ctx):
    """fees_manager/view_student_invoice/<student detail id>/<invoice>: the page the unpaid invoice button opens
    when payment_button_setting is not "1"."""
    s = student({"student_details_id": sid})
    i = next((i for i in fee_invoices(s) if i["fee_invoice_id"] == invoice), None) if s else None
    if i is None:
        return None
    return ("<!DOCTYPE html><html><head><meta charset=utf-8><title>Invoice %s</title></head><body><h1>Invoice %s</h1>"
            "<p>%s, %s: %s, due %s</p>%s</body></html>" % (html.escape(invoice), html.escape(invoice), html.escape(s["name"]),
            html.escape(i["fp_title"]), i["fi_net_amount"], i["fi_due_date"], table_html(i["fees"])))


# === circulars, extra-curricular, holidays, grooming, notifications, almanac, bus boarding notifications ===

def without(item, *keys):
    return {k: v for k, v in item.items() if k not in keys}


@route("circular_list")
def circular_list(form, ctx):
    s = student(form)  # the app sends the student detail id as student_id
    if s is None:
        return fail("Unknown student", {"circular_list": []})
    return ok({"circular_list": [without(c, "class_ids") for c in for_class(DATA["circulars"], s)]})


def participation(a, s):
    """(stat, status) of the student for the activity: "0" none, "1" taking part, "2" request pending."""
    if s["id"] in a.get("participants", []):
        return "1", "Participating"
    if s["id"] in a.get("requests", []):
        return "2", "Pending"
    return "0", ""


@route("ExtraActivity")
def extra_activity(form, ctx):
    s = student(form)
    if s is None:
        return fail("Unknown student", {"activity": []})
    return ok({"activity": [dict(without(a, "class_ids", "participants", "requests"),
                                 **dict(zip(("stat", "status"), participation(a, s))))
                            for a in for_class(DATA["activities"], s)]})


@route("Participate_activity")
def participate_activity(form, ctx):
    s = student(form)  # student_id is the student id here
    a = next((a for a in DATA["activities"] if a["id"] == form.get("activity_id")), None)
    if s is None or a is None or s["class_id"] not in a["class_ids"]:
        return fail("Unknown student or activity", {"status": ""})
    if participation(a, s)[0] != "0":
        return fail("Already applied", {"status": participation(a, s)[1]})
    if len(a.get("participants", [])) + len(a.get("requests", [])) >= int(a["total_seats"]):
        return fail("No seats left", {"status": "Full"})
    a.setdefault("requests", []).append(s["id"])
    return ok({"status": "Pending"})


@route("getHolidayList")
def holiday_list(form, ctx):
    days = [without(h, "class_ids") for h in DATA["holidays"] if form.get("class_id") in h["class_ids"]]
    return ok({"holiday": days}) if days else fail("No holidays for this class", {"holiday": []})


@route("getGroomingData")
def grooming_data(form, ctx):
    s = student(form)
    if s is None:
        return fail("Unknown student", {"grooming": []})
    return ok({"grooming": [dict(g, count=str(len(g["grooming_data"])))
                            for g in DATA["grooming"].get(s["student_details_id"], [])]})


@route("Notification")
def notification(form, ctx):
    s = student(form)
    if s is None:
        return fail("Unknown student", {"notification": []})
    return ok({"notification": DATA["notifications"].get(s["student_details_id"], [])})


@route("Update_notification_status")
def update_notification_status(form, ctx):
    """Marks all of the student's notifications read."""
    s = student(form)
    if s is None:
        return fail("Unknown student", {"status": "0"})
    for n in DATA["notifications"].get(s["student_details_id"], []):
        n["read_status"] = "1"
    return ok({"status": "1"})


def home_of(s):
    """The student's boarding point: s["home"] once moved (by Update_latlng), else the bus's stop."""
    return s.get("home") or next((b["home"] for b in DATA["buses"] if s["id"] in b["student_ids"]), ["", ""])


@route("Bus_boarding_location")
def bus_boarding_location(form, ctx):
    """Transport notifications and the home point (student_info) of the student."""
    s = student(form)
    if s is None:
        return fail("Unknown student", {"notification": [], "student_info": []})
    home = home_of(s)
    return ok({"notification": DATA["bus_notifications"].get(s["student_details_id"], []),
               "student_info": [{"lattitude": home[0], "longitude": home[1]}]})



# === surveys ===

def survey_of(form):
    return next((v for v in DATA["surveys"] if v["id"] == form.get("survey_id")), None)


@route("Survey")
def surveys(form, ctx):
    """The class's surveys; survey_status "0" while open and not yet answered by the parent's child in that class."""
    s = next((s for s in DATA["students"] if s["parent_id"] == form.get("parent_id") and s["class_id"] == form.get("class_id")
              and s["section_id"] == form.get("section_id")), None)
    if s is None:
        return fail("No such student", {"survey": []})
    today = TODAY.isoformat()
    return ok({"survey": [{"id": v["id"], "name": v["name"], "desc": v["desc"], "publish_date": v["publish_date"],
                           "last_day": v["last_day"], "report_status": v["report_status"],
                           "survey_status": "0" if v["last_day"] >= today and s["student_details_id"] not in v["answers"] else "1",
                           "survey_expired": "Survey expired." if v["last_day"] < today else ""}
                          for v in DATA["surveys"] if s["class_id"] in v["class_ids"]]})


def survey_questions(v, counts=False):
    out = []
    for q in v["questions"]:
        answered = [a[q["id"]] for a in v["answers"].values() if q["id"] in a]
        opts = []
        for oid, text in q["options"]:
            o = {"id": oid, "question_id": q["id"], "question_option": text}
            if counts:
                n = answered.count(oid)
                o.update(ans_count=str(n), ans_cnt_percentage=num(100 * n / len(answered)) if answered else "0")
            opts.append(o)
        out.append({"id": q["id"], "survey_id": v["id"], "question": q["question"], "question_options": opts})
    return out


@route("View_survey_questions")
def view_survey_questions(form, ctx):
    v = survey_of(form)
    return ok({"survey_question": survey_questions(v)}) if v else fail("No such survey", {"survey_question": []})


@route("Submit_survey")
def submit_survey(form, ctx):
    """Keeps the answers (question_id[i] / question_option[i] / survey_comment[i]) of the student."""
    v, s = survey_of(form), student({"student_details_id": form.get("student_details_id")})
    if v is None or s is None or v["last_day"] < TODAY.isoformat():
        return fail("Survey cannot be answered")
    options = {oid: q["id"] for q in v["questions"] for oid, _ in q["options"]}
    answers, i = {}, 0
    while "question_id[%d]" % i in form:
        qid, oid = form["question_id[%d]" % i], form.get("question_option[%d]" % i)
        if options.get(oid) != qid:
            return fail("Unknown answer")
        answers[qid] = oid
        v.setdefault("comments", {}).setdefault(s["student_details_id"], {})[qid] = form.get("survey_comment[%d]" % i, "")
        i += 1
    if not answers:
        return fail("No answers")
    v["answers"][s["student_details_id"]] = answers
    return ok({})


@route("View_survey_report")
def view_survey_report(form, ctx):
    v = survey_of(form)
    if v is None:
        return fail("No such survey", {"no_of_respondent": "0", "survey_question": []})
    return ok({"no_of_respondent": str(len(v["answers"])), "survey_question": survey_questions(v, True)})


# === homework and study material ===

import io, itertools, zipfile

ZIPS = {}            # zip name -> bytes, until unlinked
ZIP_NUMBERS = itertools.count(1)
DOWNLOADED = set()   # (student detail id, item id) whose files were requested


def material_rows(items, s):
    """Rows with the file groups F, V, A, I as comma-joined URLs and ids (empty when a group is absent)."""
    out = []
    for m in for_class(items, s):
        row = {k: v for k, v in m.items() if k not in ("files", "class_id")}
        for g in "FVAI":
            files = m["files"].get(g, [])
            row[g], row[g + "_id"] = ",".join(f[1] for f in files), ",".join(f[0] for f in files)
        row["download_status"] = "Downloaded" if (s["student_details_id"], m["id"]) in DOWNLOADED else "Not downloaded"
        out.append(row)
    return out


@route("Homework")
def homework_list(form, ctx):
    s = student(form)
    if s is None:
        return fail("No such student", {"homework_material": [], "homework_upload": []})
    ups = [dict(u, file_name=u["file"].rsplit("/", 1)[-1]) for u in DATA["homework_uploads"]
           if u["student_details_id"] == s["student_details_id"]]
    rows_ = material_rows(DATA["homework"], s)
    for r in rows_:
        r["homework_submitted"] = str(sum(u["homework_id"] == r["id"] for u in ups))
    return ok({"homework_material": rows_, "homework_upload": ups})


@route("Study_material")
def study_material_list(form, ctx):
    s = student(form)
    if s is None:
        return fail("No such student", {"study_material": []})
    rows_ = material_rows(DATA["study_material"], s)
    for r, m in zip(rows_, for_class(DATA["study_material"], s)):
        r["study_file"] = [{"study_material_id": m["id"], "id": f[0], "file": f[1]} for fs in m["files"].values() for f in fs]
    return ok({"study_material": rows_})


def zip_of(items, form, ids_field, ctx):
    """A zip of the files whose ids the form lists ("12, 40"), served under api/zip/<name>."""
    s, ids = student(form), [i.strip() for i in form.get(ids_field, "").split(",") if i.strip()]
    files = [(m["id"], f[1]) for m in items for fs in m["files"].values() for f in fs if f[0] in ids]
    if s is None or not files:
        return fail("Nothing to download")
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w") as z:
        for _, path in files:
            z.writestr(path.rsplit("/", 1)[-1], upload(path.rsplit("/", 1)[-1])[1])
    name = "%s_%d.zip" % (s["student_details_id"], next(ZIP_NUMBERS))
    ZIPS[name] = buf.getvalue()
    DOWNLOADED.update((s["student_details_id"], i) for i, _ in files)
    return ok({"file_path": ctx.school + "api/zip/" + name, "file_name": name})


def unlink(form, ctx):
    name = form.get("file_name", "")
    if ZIPS.pop(name, None) is None:
        return fail("No such file")
    return ok({"file_path": ctx.school + "api/zip/" + name, "file_name": name})


# The homework adapter posts the study-material names with homework file ids, and the study-material
# adapter the homework names with study file ids: each answers its caller.
route("Download_study_material")(lambda form, ctx: zip_of(DATA["homework"], form, "study_material_id", ctx))
route("Download_homework")(lambda form, ctx: zip_of(DATA["study_material"], form, "homework_id", ctx))
route("Unlink_study_material_file")(unlink)
route("Unlink_homework_file")(unlink)


@route("zip")
def zip_file(form, ctx):
    data = ZIPS.get(ctx.args[0]) if ctx.args else None
    return None if data is None else ("application/zip", data)


@route("delete_student_homework_upload")
def delete_homework_upload(form, ctx):
    ups = DATA["homework_uploads"]
    keep = [u for u in ups if u["hu_pk_id"] != form.get("hu_pk_id")]
    if len(keep) == len(ups):
        return fail("No such upload")
    ups[:] = keep
    return {"Status": "Success", "Message": "Deleted"}


# === ID card ===

OTP_NUMBERS = itertools.count(int(DATA["id_cards"]["otp"]))


@route("sendOTP")
def send_otp(form, ctx):
    s = student(form)
    if s is None or s["student_details_id"] not in DATA["id_cards"]:
        return fail("No such student")
    return ok({"otp": "%04d" % (next(OTP_NUMBERS) % 10000), "birth_date": s["birth_date"],
               "admission_number": s["school_admission_no"]})


@route("getGenerateCard")
@route("syncCard")
def id_card(form, ctx):
    s = student(form)
    if s is None or s["student_details_id"] not in DATA["id_cards"]:
        return fail("No such card")
    sc, p = DATA["school"], parent_of(s)
    return ok({"schoolLogo": sc["logo"], "schoolName": sc["name"], "school_subtitle": sc["subtitle"],
               "student_name": s["name"], "className": s["class"], "section": s["section"],
               "admission_number": s["school_admission_no"], "blood_group": s["blood_group"],
               "address": p["parent_address"], "phone": p["contact"],
               "expiry_date": DATA["id_cards"][s["student_details_id"]]["expiry_date"]})


# === web pages and event gallery ===

def _marks(s):
    exams = {e["id"]: e["exam_name"] for e in DATA["exams"]}
    subjects = {r[0]: r[1] for r in DATA["subjects"].get(s["class_id"], [])}
    return [{"exam": exams.get(e, e), "subject": subjects.get(r[0], r[0]), "marks": r[1], "grade": r[2]}
            for e, rs in DATA["marks"].get(s["student_details_id"], {}).items() for r in rs]


def _contacts(s):
    sc = DATA["school"]
    return [["School", sc["name"]], ["Phone", sc["phone"]], ["Address", sc["address"]],
            ["Class teacher", s["class_teacher"]]]


page("homework")(generic_page("homework"))
page("study_material")(generic_page("study_material"))
page("holiday_list")(generic_page("holidays"))
page("notifications")(generic_page("notifications"))
page("online_test")(generic_page("exams"))
page("marksheet")(lambda s, ctx: _marks(s))
page("report_card")(lambda s, ctx: _marks(s) + [{"exam": "Remark", "subject": c["teacher_name"], "marks": c["comment"],
                                                   "grade": ""} for c in DATA["all_round"].get(s["student_details_id"], {}).get("comments", [])])
page("holidays")(lambda s, ctx: [h for h in generic_page("holidays")(s, ctx) if h["to_date"] >= TODAY.isoformat()])
page("online_class")(lambda s, ctx: [r for r in generic_page("daily_routine")(s, ctx) if r.get("meeting_url")])
page("transport")(lambda s, ctx: [{k: b[k] for k in ("vehicle_number", "speed", "home")} for b in DATA["buses"]
                                  if s["id"] in b["student_ids"]])
page("quick_help")(lambda s, ctx: _contacts(s) + [["Teacher of " + r[1], r[2]] for r in DATA["subjects"].get(s["class_id"], [])])
page("parent_concern")(lambda s, ctx: [["Raise a concern with", "class teacher or school office"]] + _contacts(s))
page("more")(lambda s, ctx: _contacts(s)[:3] + [["About", DATA["school"]["subtitle"]], ["Week off", ", ".join(DATA["school"]["week_off"])]])


@route("get_event_photos_byID")
def event_photos(form, ctx):
    e = next((e for e in DATA["events"] if e["event_id"] == form.get("event_id")), None)
    return ok({"event_photos": e["photos"]}) if e else fail("No such event", {"event_photos": []})


# === main screen (Notification_count, getEventList, Bus_boarding_location, Update_latlng, Get_all_buses, Get_bus_cord, student_fees, update_payment_status_new) ===
import math, time


@route("Notification_count")
def notification_count(form, ctx):
    s = student(form)
    if s is None:
        return fail("No such student")
    unread = [n for n in DATA["notifications"].get(s["student_details_id"], []) if n["read_status"] == "0"]
    return ok({"notification_count": str(len(unread))})


@route("getEventList")
def event_list(form, ctx):
    keys = ("event_id", "event_title", "default_image_path", "event_start_date", "event_end_date")
    return ok({"events": [{k: e[k] for k in keys} for e in for_class(DATA["events"], {"class_id": form.get("class_id")})]})


@route("Update_latlng")
def update_latlng(form, ctx):
    """Moves the student's boarding point (read back by Bus_boarding_location)."""
    s = student(form)
    if s is None:
        return fail("No such student")
    try:
        s["home"] = home = [str(float(form["lat"])), str(float(form["lng"]))]
    except (KeyError, ValueError):
        return fail("Invalid location")
    return ok({"lattitude": home[0], "longitude": home[1]})


@route("Get_all_buses")
def all_buses(form, ctx):
    """The student's buses; a student without one gets a row with a null vehicle, which the app reports."""
    s = student(form) or {}
    buses = [{"vehicle_number": b["vehicle_number"], "default_vehical": b["default_vehical"]}
             for b in DATA["buses"] if s.get("id") in b["student_ids"]]
    return ok(buses or [{"vehicle_number": None, "default_vehical": None}])


STARTED = time.time()


def km(a, b):
    """Great-circle distance in km between two (lat, lng) pairs in degrees."""
    (la1, lo1), (la2, lo2) = [(math.radians(float(x)), math.radians(float(y))) for x, y in (a, b)]
    h = math.sin((la2 - la1) / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin((lo2 - lo1) / 2) ** 2
    return 12742 * math.asin(math.sqrt(h))


def bus_position(b):
    """Where the bus is now: it drives its route back and forth at its speed, from route point "position" at start."""
    legs = [km(p, q) for p, q in zip(b["route"], b["route"][1:])]
    length = sum(legs)
    run = (sum(legs[:b["position"]]) + float(b["speed"]) * (time.time() - STARTED) / 3600) % (2 * length)
    run = run if run <= length else 2 * length - run
    for (p, q), leg in zip(zip(b["route"], b["route"][1:]), legs):
        if run <= leg:
            f = run / leg if leg else 0
            return [float(p[i]) + f * (float(q[i]) - float(p[i])) for i in (0, 1)]
        run -= leg
    return [float(x) for x in b["route"][-1]]


@route("Get_bus_cord")
def bus_cord(form, ctx):
    b = next((b for b in DATA["buses"] if b["vehicle_number"] == form.get("vehicle_number")), None)
    if b is None:
        return fail("No such bus")
    pos = bus_position(b)
    try:
        distance = "%.2f" % km(pos, (form.get("current_lat"), form.get("current_lang")))
    except (TypeError, ValueError):
        distance = ""
    return ok({"calculated_latitude": "%.6f" % pos[0], "calculated_longitude": "%.6f" % pos[1],
               "distance": distance, "speed": b["speed"]})


@route("update_payment_status_new")
def update_payment_status(form, ctx):
    """Marks the paid invoice Paid, paid today, when the payment's status is Success."""
    table = DATA["fees"]["invoices"]
    row = next((r for k, rs in table.items() if k != "fields" for r in rs if r[0] == form.get("invoice_id")), None)
    if row is None or form.get("status") != "Success":
        return fail("Invoice not updated")
    row[6], row[7] = "Paid", TODAY.isoformat()
    return ok({"invoice_id": row[0], "transaction_id": form.get("transaction_id", ""), "paid_amount": form.get("paid_amount", "")})



# === server ===

class Ctx:
    def __init__(self, host, args):
        self.host, self.args = host, args
        self.root = "http://%s/" % host
        self.school = self.root + "school/"


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer()

    def do_POST(self):
        self.answer()

    def answer(self):
        url = urlsplit(self.path)
        parts = [unquote(p) for p in url.path.split("/") if p]  # also folds the "//" of endpoint + "/path"
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8") if length else ""
        form = dict(parse_qsl(url.query, keep_blank_values=True))
        form.update(parse_qsl(body, keep_blank_values=True))
        ctx = Ctx(self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port, [])
        with LOCK:
            result = self.dispatch(parts, form, ctx)
        if result is None:
            return self.send(404, "text/plain", b"not found")
        if isinstance(result, dict):
            result = ("application/json; charset=utf-8", json.dumps(absolute(result, ctx.school)).encode())
        elif isinstance(result, str):
            result = ("text/html; charset=utf-8", result.encode())
        self.send(200, *result)

    def dispatch(self, parts, form, ctx):
        if len(parts) >= 2 and parts[0] == "api" and parts[1] in CENTRAL:
            ctx.args = parts[2:]
            return CENTRAL[parts[1]](form, ctx)
        if len(parts) >= 3 and parts[:2] == ["school", "api"] and parts[2] in SCHOOL:
            ctx.args = parts[3:]
            return SCHOOL[parts[2]](form, ctx)
        if len(parts) == 4 and parts[:2] == ["school", "WebVews"]:
            return web_page(parts[2], parts[3], ctx)
        if len(parts) == 3 and parts[:2] == ["school", "uploads"]:
            return upload(parts[2])
        if len(parts) == 5 and parts[1:3] == ["fees_manager", "view_student_invoice"]:
            return fee_invoice_page(parts[3], parts[4], ctx)
        return None

    def send(self, code, ctype, data):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s\n" % (fmt % args))


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the school's servers.")
    ap.add_argument("--port", type=int, default=8080)
    server = ThreadingHTTPServer(("127.0.0.1", ap.parse_args().port), Handler)
    server.daemon_threads = True
    print("http://127.0.0.1:%d/" % server.server_port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
