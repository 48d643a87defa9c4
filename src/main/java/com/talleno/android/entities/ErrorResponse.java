/*
 * Error value whose status, message and stack live in a nested Meta; the getters read through
 * Meta's static helpers and toString yields the message.
 */
package com.talleno.android.entities;

public class ErrorResponse {
    private Meta meta;

    public String getMessage(){
        return Meta.messageOf(meta);
    }

    public String getStack(){
        return Meta.stackOf(meta);
    }

    public int getStatus(){
        return Meta.statusOf(meta);
    }

    @Override
    public String toString(){
        // Returns only the message, so status and stack are absent from the string form.
        return getMessage();
    }

    public ErrorResponse(String message){
        // The message-only form defaults the status to 500 and the stack to an empty string.
        this.meta = new Meta(500, message, "");
    }

    public ErrorResponse(int status, String message){
        this.meta = new Meta(status, message, "");
    }

    public ErrorResponse(){
    }


    /**
     * Mutable holder for the status, message and stack; its setters let callers change values
     * after construction.
     */
    public static class Meta{
        private int status;
        private String message;
        private String stack;

        public Meta(int status, String message, String stack){
            this.status = status;
            this.message = message;
            this.stack = stack;
        }

        /**
         * Static helpers used by ErrorResponse's getters; each dereferences the given meta
         * directly.
         */
        static String messageOf(Meta meta){
            return meta.message;
        }

        static String stackOf(Meta meta){
            return meta.stack;
        }

        static int statusOf(Meta meta){
            return meta.status;
        }

        public String getMessage(){
            return message;
        }
        public String getStack(){
            return stack;
        }

        public int getStatus(){
            return status;
        }
        public void setMessage(String message){
            this.message = message;
        }
        public void setStack(String stack){
            this.stack = stack;
        }
        public void setStatus(int status){
            this.status = status;
        }
    }
}
