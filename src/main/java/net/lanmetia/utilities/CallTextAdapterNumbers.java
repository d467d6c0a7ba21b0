package net.lanmetia.utilities;

/**
 * One number of a station's ';'-separated mobile or phone list, with that list's type.
 */
public class CallTextAdapterNumbers {
    public final String number, type;

    public CallTextAdapterNumbers(String number, String type) {
        this.number = number;
        this.type = type;
    }
}
