// Stands in for the app's backend: an answer other than 200, sent back as {rescode, appmsg}.
package server;

final class ApiError extends RuntimeException {

    final int code;

    ApiError(int code, String appmsg) {
        super(appmsg);
        this.code = code;
    }
}
