package comprise.online.smartalec;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.LibraryServer;

/** The tests' way into the app: the stand-in server, and the screens opened with the extras a branch hands on. */
final class Phone {
    private Phone() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static LibraryServer server() {
        try {
            return LibraryServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that an intent names, as the phone would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The extras that the start hands on for one of the stand-in's branches. */
    static Intent branch(Class<?> screen, String location, String name, String port, String policy,
            String visitor, String pin, String secure, String version, String id) {
        Bundle extras = new Bundle();
        String[] keys = {"Location", "Name", "SamServer", "Serverport", "Policy", "Visitor", "Pin", "IsSecure",
                "Version", "version", "SmartAlecID", "SmartAlecAddress", "ip_Address", "device_name", "DeviceId",
                "Donate", "PaySam", "FinePayment", "Reports", "SignUp", "RemoteAddress", "SmartAlecCustID"};
        String[] values = {location, name, "localhost", port, policy, visitor, pin, secure, version, version, id,
                "localhost", "127.0.0.9", "Phone", "device", "0", "0", "0", "0", "0", "localhost", ""};
        for (int i = 0; i < keys.length; i++) {
            extras.putString(keys[i], values[i]);
        }
        return new Intent(app(), screen).putExtras(extras);
    }
}
