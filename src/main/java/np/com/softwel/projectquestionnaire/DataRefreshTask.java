/*
 * Runs a fixed sequence of twelve MainActivity calls in order when executed, so a thread or
 * handler can trigger them together; activity must be assigned before run, because every call
 * dereferences it.
 */
package np.com.softwel.projectquestionnaire;

class DataRefreshTask implements Runnable{
    MainActivity activity;

    @Override
    public void run(){
        activity.getStructure();
        activity.getMeetings();
        activity.getGeneralMeetings();
        activity.getAccount();
        activity.getOperationState();
        activity.getAudit();
        activity.getRenumeration();
        activity.getInsurance();
        activity.getRepairer();
        activity.getEconomicPost();
        activity.getWaterSource();
        activity.getBankInfo();
    }

}
