// Stand-in for the SMS SDK's cn.smssdk.UserInterruptException: the failure data of a request the user cancelled.
package cn.smssdk;

public class UserInterruptException extends Exception {
}
