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

Adding endpoints: in your issue's section below, register a function(form, ctx) that returns a dict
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


# === issue 3: central API, version, module list ===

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

# === issue 4: attendance and student in/out ===


# === issue 5: daily timetable ===


# === issue 6: exams, marksheet, all-round report ===


# === issue 7: fees ===


# === issue 8: circulars, extra-curricular, holidays, grooming, notifications, almanac, bus boarding notifications ===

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
    """The student's boarding point: s["home"] once moved (issue 13's Update_latlng), else the bus's stop."""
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



# === issue 9: surveys ===


# === issue 10: homework and study material ===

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


# === issue 11: ID card ===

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


# === issue 12: web pages and event gallery ===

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


# === issue 13: main screen (Notification_count, getEventList, Bus_boarding_location, Update_latlng, Get_all_buses, Get_bus_cord, student_fees, update_payment_status_new) ===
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
