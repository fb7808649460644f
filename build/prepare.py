#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Copies src/main/java and stubs/ into target/src-in, leaving out the files that
   build/excluded-sources.txt names (sources not yet in the build).
2. Unpacks each AAR that Maven copied to target/aars: classes into target/classes (test-only
   AARs into target/test-classes), res/ kept for aapt, values XML rewritten where aapt 1
   rejects what newer AARs hold.
3. Runs aapt over src/main/res and the AARs' res/: R for the app and every AAR package, and
   target/resources.ap_, which Robolectric's binary resource mode reads through
   com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def copy_sources():
    excluded = set()
    lst = os.path.join(ROOT, "build", "excluded-sources.txt")
    if os.path.exists(lst):
        for line in open(lst):
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.add(line)
    out = os.path.join(T, "src-in")
    shutil.rmtree(out, ignore_errors=True)
    for base in ("src/main/java", "stubs"):
        top = os.path.join(ROOT, base)
        for d, _, files in os.walk(top):
            for f in files:
                if not f.endswith((".java", ".kt")):
                    continue
                rel = os.path.relpath(os.path.join(d, f), ROOT)
                if rel in excluded:
                    continue
                dst = os.path.join(out, base.replace("/", "_"), os.path.relpath(os.path.join(d, f), top))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(os.path.join(d, f), dst)


def unzip_jar(jar, into):
    names = []
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n.startswith("META-INF/") and not (n.startswith("META-INF/services/") or n.endswith(".kotlin_module")):
                continue
            z.extract(n, into)
            names.append(n)
    return names


def clean_stale(into):
    """Removes what an earlier compile left in target/<into>, keeping the unpacked AAR classes:
    a class whose source is now left out must not stay visible to the compilers."""
    top = os.path.join(T, into)
    if not os.path.isdir(top):
        return
    keep = set()
    for f in os.listdir(top):
        if f.startswith(".aar-"):
            keep.add(f)
            keep.update(l.rstrip("\n") for l in open(os.path.join(top, f)))
    for d, _, files in os.walk(top):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), top)
            if rel not in keep and not rel.startswith("com/android/tools/"):
                os.remove(os.path.join(d, f))


STYLEABLE = re.compile(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", re.S)
ATTR = re.compile(r"<attr\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", re.S)


def fix_styleable(m):
    seen, body = set(), m.group(2)

    def one(a):
        name = a.group(1)
        if name in seen:
            return ""
        seen.add(name)
        text = a.group(0)
        if name.startswith("android:"):
            text = re.sub(r'\s+format="[^"]*"', "", text)
        return text
    return m.group(1) + ATTR.sub(one, body) + m.group(3)


def fix_res(res):
    for d, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding="utf-8").read()
            o = s
            if os.path.basename(d).startswith("values"):
                s = re.sub(r"<id\s+name=", '<item type="id" name=', s)
                s = STYLEABLE.sub(fix_styleable, s)
            else:
                s = s.replace('"@id/', '"@+id/')
            if s != o:
                open(p, "w", encoding="utf-8").write(s)


def unpack_aars():
    main = sorted(os.listdir(os.path.join(T, "aars", "main"))) if os.path.isdir(os.path.join(T, "aars", "main")) else []
    test = sorted(os.listdir(os.path.join(T, "aars", "test"))) if os.path.isdir(os.path.join(T, "aars", "test")) else []
    res_dirs, packages = [], []
    clean_stale("classes")
    clean_stale("test-classes")
    for scope, names, into in (("main", main, "classes"), ("test", [n for n in test if n not in main], "test-classes")):
        for n in names:
            x = os.path.join(T, "aar-x", n[:-4])
            if not os.path.isdir(x):
                with zipfile.ZipFile(os.path.join(T, "aars", scope, n)) as z:
                    z.extractall(x)
                if os.path.isdir(os.path.join(x, "res")):
                    fix_res(os.path.join(x, "res"))
            stamp = os.path.join(T, into, ".aar-" + n)
            if not os.path.exists(stamp) or not os.path.getsize(stamp) or not all(
                    os.path.exists(os.path.join(T, into, l.rstrip("\n"))) for l in open(stamp)):
                os.makedirs(os.path.join(T, into), exist_ok=True)
                jars = [os.path.join(x, "classes.jar")] if os.path.exists(os.path.join(x, "classes.jar")) else []
                if os.path.isdir(os.path.join(x, "libs")):
                    jars += [os.path.join(x, "libs", j) for j in os.listdir(os.path.join(x, "libs")) if j.endswith(".jar")]
                names = []
                for j in jars:
                    names += unzip_jar(j, os.path.join(T, into))
                with open(stamp, "w") as f:
                    f.write("".join(n + "\n" for n in names))
            if scope == "main":
                m = open(os.path.join(x, "AndroidManifest.xml"), encoding="utf-8").read()
                pkg = re.search(r'package="([^"]+)"', m).group(1)
                if pkg not in packages:
                    packages.append(pkg)
                if os.path.isdir(os.path.join(x, "res")) and os.listdir(os.path.join(x, "res")):
                    res_dirs.append(os.path.join(x, "res"))
    return res_dirs, packages


def aapt(res_dirs, packages):
    rdir = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    packages = packages + ["androidx.databinding.library"]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["--extra-packages", ":".join(packages), "-J", rdir, "-F", os.path.join(T, "resources.ap_")]
    r = subprocess.run(cmd)
    if r.returncode:
        sys.exit("aapt failed")
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s/src/main/AndroidManifest.xml\n" % ROOT)
        f.write("android_merged_resources=%s/src/main/res\n" % ROOT)
        f.write("android_merged_assets=%s/src/main/assets\n" % ROOT)
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=com.elnotor.formbay\n")


if __name__ == "__main__":
    copy_sources()
    aapt(*unpack_aars())
