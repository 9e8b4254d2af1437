// Stand-in for the SYNC proxy SDK's IProxyListenerALM (not served here): the car's callbacks to
// the app.
package com.ford.syncV4.proxy.interfaces;

import com.ford.syncV4.proxy.rpc.*;
import com.ford.syncV4.proxy.rpc.enums.SyncDisconnectedReason;

public interface IProxyListenerALM {
    void onAddCommandResponse(AddCommandResponse response);
    void onAddSubMenuResponse(AddSubMenuResponse response);
    void onAlertResponse(AlertResponse response);
    void onCreateInteractionChoiceSetResponse(CreateInteractionChoiceSetResponse response);
    void onDeleteCommandResponse(DeleteCommandResponse response);
    void onDeleteInteractionChoiceSetResponse(DeleteInteractionChoiceSetResponse response);
    void onDeleteSubMenuResponse(DeleteSubMenuResponse response);
    void onPerformInteractionResponse(PerformInteractionResponse response);
    void onSetGlobalPropertiesResponse(SetGlobalPropertiesResponse response);
    void onResetGlobalPropertiesResponse(ResetGlobalPropertiesResponse response);
    void onSetMediaClockTimerResponse(SetMediaClockTimerResponse response);
    void onShowResponse(ShowResponse response);
    void onSpeakResponse(SpeakResponse response);
    void onSubscribeButtonResponse(SubscribeButtonResponse response);
    void onUnsubscribeButtonResponse(UnsubscribeButtonResponse response);
    void onOnButtonEvent(OnButtonEvent notification);
    void onOnButtonPress(OnButtonPress notification);
    void onOnCommand(OnCommand notification);
    void onOnHMIStatus(OnHMIStatus notification);
    void onGenericResponse(GenericResponse response);
    void onError(String info, Exception e);
    void onProxyClosed(String info, Exception e, SyncDisconnectedReason reason);
    void onOnPermissionsChange(OnPermissionsChange onPermissionsChange);
    void onOnLockScreenNotification(OnLockScreenStatus onLockScreenStatus);
    void onOnLanguageChange(OnLanguageChange onLanguageChange);
    void onDiagnosticMessageResponse(DiagnosticMessageResponse diagnosticMessageResponse);
    void onOnTBTClientState(OnTBTClientState onTBTClientState);
    void onOnSystemRequest(OnSystemRequest onSystemRequest);
    void onOnHashChange(OnHashChange onHashChange);
    void onSetAppIconResponse(SetAppIconResponse setAppIconResponse);
    void onReadDIDResponse(ReadDIDResponse readDIDResponse);
    void onOnTouchEvent(OnTouchEvent onTouchEvent);
    void onOnKeyboardInput(OnKeyboardInput onKeyboardInput);
    void onDeleteFileResponse(DeleteFileResponse deleteFileResponse);
    void onGetVehicleDataResponse(GetVehicleDataResponse getVehicleDataResponse);
    void onSystemRequestResponse(SystemRequestResponse systemRequestResponse);
    void onOnDriverDistraction(OnDriverDistraction onDriverDistraction);
    void onListFilesResponse(ListFilesResponse listFilesResponse);
    void onSubscribeVehicleDataResponse(SubscribeVehicleDataResponse subscribeVehicleDataResponse);
    void onUnsubscribeVehicleDataResponse(UnsubscribeVehicleDataResponse unsubscribeVehicleDataResponse);
    void onEndAudioPassThruResponse(EndAudioPassThruResponse endAudioPassThruResponse);
    void onSetDisplayLayoutResponse(SetDisplayLayoutResponse setDisplayLayoutResponse);
    void onChangeRegistrationResponse(ChangeRegistrationResponse changeRegistrationResponse);
    void onPerformAudioPassThruResponse(PerformAudioPassThruResponse performAudioPassThruResponse);
    void onGetDTCsResponse(GetDTCsResponse getDTCsResponse);
    void onSliderResponse(SliderResponse sliderResponse);
    void onOnAudioPassThru(OnAudioPassThru onAudioPassThru);
    void onOnVehicleData(OnVehicleData onVehicleData);
    void onPutFileResponse(PutFileResponse putFileResponse);
    void onScrollableMessageResponse(ScrollableMessageResponse scrollableMessageResponse);
}
