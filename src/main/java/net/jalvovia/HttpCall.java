package net.jalvovia;

import connection.Connection;
import httpclient.Request;
import httpclient.Response;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stream.Sink;
import stream.Source;

/**
 * One request and response exchange. Each I/O step may throw IOException, while cancel declares
 * none.
 */
public interface HttpCall {
    void flushRequest() throws IOException;

    @NotNull
    Connection getConnection();

    @NotNull
    Sink createRequestBody(@NotNull Request request, long contentLength) throws IOException;

    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable
    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    void finishRequest() throws IOException;

    void cancel();

    @NotNull
    Source openResponseBody(@NotNull Response response) throws IOException;

    void writeRequest(@NotNull Request request) throws IOException;

    long responseContentLength(@NotNull Response response) throws IOException;
}
