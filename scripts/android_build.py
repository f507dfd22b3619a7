#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for on these machines; run by Maven at generate-sources.

- Unpacks each AAR that maven-dependency-plugin copied (target/dependency/<scope>/) and puts its classes on the
  class path (target/classes, or target/test-classes for test-scope AARs).
- Rewrites the library resources that Debian's aapt2 (Android 10) can't take, compiles them and src/main/res,
  and links them into target/resources.ap_, generating R for the app and every library package. The committed
  R.java files of app.elvelor.com and androidx.recyclerview stay the compiled ones (ids pinned in public.xml).
- Writes Robolectric's test_config.properties.
- Links the store stand-in's APKs from stubs/data/apk and packs its XAPKs (target/stub-files/).
"""
import glob
import json
import os
import re
import shutil
import subprocess
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
T = "target"
GEN = T + "/generated-sources/r"
RES_APK = T + "/resources.ap_"
STAMP = T + "/android_build.stamp"
INPUTS = ["pom.xml", "scripts", "src/main/res", "src/main/AndroidManifest.xml", "stubs/data"]


def newest(paths):
    times = []
    for p in paths:
        times.append(os.path.getmtime(p))
        for d, _, files in os.walk(p):
            times += [os.path.getmtime(os.path.join(d, f)) for f in files]
    return max(times)


def aapt2(*args):
    subprocess.run(["aapt2", *args], check=True)


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name.endswith("module-info.class") or name.startswith("META-INF/versions/"):
                continue
            z.extract(name, dest)


def rewrite_res(src, dst):
    """Copies a library's res without folders past API 29, with Material's macros inlined."""
    for d in os.listdir(src):
        version = re.search(r"-v(\d+)$", d)
        if not version or int(version.group(1)) <= 29:
            shutil.copytree(os.path.join(src, d), os.path.join(dst, d))
    files = glob.glob(dst + "/*/*.xml")
    macros = {}
    for f in files:
        text = open(f, encoding="utf-8").read()
        found = re.findall(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S)
        if found:
            macros.update((name, value.strip()) for name, value in found)
            open(f, "w", encoding="utf-8").write(re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S))
    for f in files:
        text = open(f, encoding="utf-8").read()
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def build_resources():
    shutil.rmtree(T + "/aar", ignore_errors=True)
    shutil.rmtree(T + "/compiled", ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(T + "/compiled")
    overlays, packages = [], []
    for aar in sorted(glob.glob(T + "/dependency/*/*.aar")):
        scope = os.path.basename(os.path.dirname(aar))
        name = os.path.basename(aar)[:-4]
        unpacked = T + "/aar/" + name
        with zipfile.ZipFile(aar) as z:
            z.extractall(unpacked)
        classes = T + ("/test-classes" if scope == "test" else "/classes")
        for jar in [unpacked + "/classes.jar"] + glob.glob(unpacked + "/libs/*.jar"):
            if os.path.exists(jar):
                unpack_jar(jar, classes)
        if scope != "test" and os.path.isdir(unpacked + "/res"):
            rewrite_res(unpacked + "/res", T + "/aar-res/" + name)
            aapt2("compile", "--dir", T + "/aar-res/" + name, "-o", T + "/compiled/" + name + ".zip")
            overlays += ["-R", T + "/compiled/" + name + ".zip"]
            manifest = open(unpacked + "/AndroidManifest.xml", encoding="utf-8").read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    shutil.rmtree(T + "/aar-res", ignore_errors=True)
    aapt2("compile", "--dir", "src/main/res", "-o", T + "/compiled/app.zip")
    aapt2("link", "-o", RES_APK, "-I", FRAMEWORK, "--manifest", "src/main/AndroidManifest.xml",
          "--auto-add-overlay", *overlays, "-R", T + "/compiled/app.zip", "--java", GEN, "--non-final-ids",
          "--extra-packages", ":".join(sorted(set(packages))))
    # The committed R classes stay the ones the app and RecyclerView are compiled against.
    os.remove(GEN + "/app/elvelor/com/R.java")
    os.remove(GEN + "/androidx/recyclerview/R.java")

    config = T + "/test-classes/com/android/tools/test_config.properties"
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=app.elvelor.com\n"
                % (os.path.abspath("src/main/AndroidManifest.xml"), os.path.abspath(RES_APK)))


def build_stub_files():
    """One APK per catalogue app; an XAPK app's archive holds its base APK and a config split."""
    out = T + "/stub-files"
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    catalogue = json.load(open("stubs/data/catalogue.json", encoding="utf-8"))
    for app in catalogue["apps"]:
        pkg = app["package"]
        base = "%s/%s.apk" % (out, pkg)
        aapt2("link", "-o", base, "-I", FRAMEWORK, "--manifest", "stubs/data/apk/AndroidManifest.xml",
              "--rename-manifest-package", pkg)
        if app["file_type"] == "xapk":
            split = "%s/config.xxhdpi.apk" % out
            aapt2("link", "-o", split, "-I", FRAMEWORK, "--manifest", "stubs/data/apk/split/AndroidManifest.xml",
                  "--rename-manifest-package", pkg)
            with zipfile.ZipFile("%s/%s.xapk" % (out, pkg), "w") as xapk:
                xapk.write(base, pkg + ".apk")
                xapk.write(split, "config.xxhdpi.apk")
            os.remove(base)
            os.remove(split)


if __name__ == "__main__":
    if os.path.exists(STAMP) and os.path.getmtime(STAMP) >= newest(INPUTS):
        print("Android resources are up to date")
    else:
        build_resources()
        build_stub_files()
        open(STAMP, "w").close()
