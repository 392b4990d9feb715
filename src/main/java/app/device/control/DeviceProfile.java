/*
 * Holds a profile's id, name and list of PairingCommand services, plus bit flags that can be
 * combined.
 */
package app.device.control;

import java.util.ArrayList;
import java.util.List;

public class DeviceProfile {

    public static final long FLAG_NONE = 0;
    /**
     * Each flag is a single bit: READ 1, WRITE 2, NOTIFY 4, INDICATE 8, SECURE 1024. OR them to
     * combine; for example READ | WRITE is 3.
     */
    public static final long FLAG_READ = 1 << 0;
    public static final long FLAG_WRITE = 1 << 1;
    public static final long FLAG_NOTIFY = 1 << 2;
    public static final long FLAG_INDICATE = 1 << 3;
    public static final long FLAG_SECURE = 1 << 10;

    private long id;
    private String name;
    /**
     * Starts as an empty list. setServices replaces it with the caller's list without copying it.
     */
    private List<PairingCommand> services = new ArrayList<>();

    public String getName() {
        return this.name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServices(List<PairingCommand> services) {
        this.services = services;
    }

    public long getId() {
        return this.id;
    }

    public List<PairingCommand> getServices() {
        return this.services;
    }
}
