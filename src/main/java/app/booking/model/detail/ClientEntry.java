/*
 * Pairs a client with a count.
 */
package app.booking.model.detail;

import app.booking.model.Client;

public class ClientEntry {
    public  Client client;
    public  int count;
}
