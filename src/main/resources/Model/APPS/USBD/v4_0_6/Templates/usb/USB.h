/* Stand-in for the LUFA USB core that the USBD APP is built on: its entry point. */
#ifndef USB_H
#define USB_H

#include <stdint.h>

int USB_Init(uint32_t priority, uint32_t sub_priority);

#endif
