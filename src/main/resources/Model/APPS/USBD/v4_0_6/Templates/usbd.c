/* Stand-in for the USBD APP's USB device driver: init hands the priorities to the USB core. */
#include "usbd.h"
#include "usb/USB.h"

int USBD_Init(const USBD_t *handle)
{
  return USB_Init(handle->priority, handle->sub_priority);
}
