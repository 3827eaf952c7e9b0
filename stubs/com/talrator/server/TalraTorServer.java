/*
 * Stand-in for the TalraTor server, which is not here: a small HTTP server on this machine. It
 * serves from a folder each product's latest version (<vendor>/<product>/version) and its APK
 * file (<vendor>/<product>/<apk>), and takes activation reports (POST /activate).
 */
package com.talrator.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TalraTorServer {
	/** The query of each activation report, in the order they came. */
	public final List<String> activations = Collections.synchronizedList(new ArrayList<String>());

	private final HttpServer server;
	private final File root;

	public TalraTorServer(int port, File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serveFile);
		server.createContext("/activate", this::activate);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		log(exchange);
		File file = new File(root, exchange.getRequestURI().getPath());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		respond(exchange, Files.readAllBytes(file.toPath()));
	}

	private void activate(HttpExchange exchange) throws IOException {
		log(exchange);
		activations.add(exchange.getRequestURI().getQuery());
		respond(exchange, "ok".getBytes("UTF-8"));
	}

	private static void log(HttpExchange exchange) {
		System.out.println("[TalraTor server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
	}

	private static void respond(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
