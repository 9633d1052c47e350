/*
 * Builds a JavaMail Session for authenticated SMTP over SSL sockets. The constructor stores nine
 * positional values and creates the session with this object as its Authenticator, so the session
 * gets the stored username and password by calling getPasswordAuthentication. The remaining
 * fields, such as sender, recipients, subject and text, are only held here for callers that build
 * the message.
 */
package app.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

import java.util.Properties;

public class SmtpMailer extends Authenticator {

    public String        username;
    public String        password;
    public String        senderName;
    public String        smtpHost;
    public String        smtpPort;
    public String        fromAddress;
    public String        toAddress;
    public String        subject;
    public String        text;
    public Session session;

    /**
     * params must hold at least nine values in this fixed order: username, password, sender name,
     * host, port, from, to, subject, text. Fewer throws ArrayIndexOutOfBoundsException.
     */
    public SmtpMailer(String... params) {
        super();

        username = params[0];
        password = params[1];
        senderName = params[2];
        smtpHost = params[3];
        smtpPort = params[4];
        fromAddress = params[5];
        toAddress = params[6];
        subject = params[7];
        text = params[8];


        Properties props = new Properties();
        props.put("mail.smtp.host", smtpHost);
        // The same port string is used for the SSL socket factory and for mail.smtp.port, so the
        // connection is SSL from the start on that port.
        props.put("mail.smtp.socketFactory.port", smtpPort);
        props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", smtpPort);

        session = Session.getInstance(props,
                this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // JavaMail calls this when the server asks for authentication. It reads the fields at call
        // time, so later changes to username or password take effect.
        return new PasswordAuthentication(username, password);
    }
}
