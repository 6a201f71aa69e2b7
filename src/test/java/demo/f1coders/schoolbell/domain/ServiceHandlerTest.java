/*
 * Exercises ServiceHandler.makeServiceCallString against a local HTTP server. With method code 2
 * it must send the pairs as a form-encoded POST body and return the body of the answer as text.
 * With nothing listening at the address it must return null rather than throw.
 */
package demo.f1coders.schoolbell.domain;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ServiceHandlerTest {

    @Test
    public void postsThePairsFormEncodedAndReturnsTheBody() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes the request method and raw body, so the answer shows exactly what was
        // sent.
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            byte[] answer = (exchange.getRequestMethod() + " " + body).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            List<NameValuePair> params = Arrays.<NameValuePair>asList(
                    new BasicNameValuePair("email", "a b@x.org"), new BasicNameValuePair("id", "7"));
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
            // The space becomes + and @ becomes %40, as form encoding requires, and the pairs keep
            // their list order, joined by &.
            assertEquals("POST email=a+b%40x.org&id=7", new ServiceHandler().makeServiceCallString(url, 2, params));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void returnsNullWhenNothingAnswers() throws Exception {
        int port;
        // Opening and closing a socket on port 0 gives a port that was free a moment ago, so the
        // call finds nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertNull(new ServiceHandler().makeServiceCallString("http://127.0.0.1:" + port + "/x", 2,
                Arrays.<NameValuePair>asList(new BasicNameValuePair("id", "1"))));
    }
}
